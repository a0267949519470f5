// Stand-in for Minecraft 1.16.5's MobEntity: a mob with an AI switch; with AI on it walks to the nearest player and hits it.
package net.minecraft.entity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
    private boolean noAI;
    private int attackCooldown;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
    }

    public void func_94061_f(boolean noAI) { this.noAI = noAI; }
    public boolean func_175446_cd() { return noAI; }

    /** Melee damage of this mob's hit. */
    protected float attackDamage() { return 3.0F; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // In the game AI goals chase and hit; here the tick faces the nearest non-creative player
        // within 16 blocks, hits within 2 every 20 ticks, else steps 0.1.
        if (noAI || field_70170_p.field_72995_K || !func_70089_S()) return;
        if (attackCooldown > 0) attackCooldown--;
        PlayerEntity target = null;
        double best = 16 * 16;
        for (PlayerEntity p : field_70170_p.func_217369_A()) {
            double d = func_70068_e(p);
            if (p.func_70089_S() && !p.func_184812_l_() && d < best) { best = d; target = p; }
        }
        if (target == null) return;
        Vector3d to = target.func_213303_ch().func_178788_d(func_213303_ch());
        field_70177_z = (float) Math.toDegrees(Math.atan2(-to.field_72450_a, to.field_72449_c));
        if (best <= 2.0 * 2.0) {
            if (attackCooldown == 0) {
                attackCooldown = 20;
                target.func_70097_a(DamageSource.func_76358_a(this), attackDamage());
            }
        } else {
            Vector3d step = new Vector3d(to.field_72450_a, 0, to.field_72449_c).func_72432_b().func_186678_a(0.1);
            func_213315_a(MoverType.SELF, step);
        }
    }
}
