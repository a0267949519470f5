// Stand-in for Minecraft 1.16.5's ProjectileEntity: moves by its motion, falls unless it has no gravity, and hits what it reaches.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class ProjectileEntity extends Entity {
    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    /** Called when the projectile reaches a living entity. */
    protected abstract void onHitEntity(LivingEntity target);

    /**
     * The game's ProjectileEntity tick does not move it; subclasses do. Here it moves, gains 0.05
     * downward and 0.99 drag per tick, and hits the nearest living entity in its path.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        Vector3d motion = func_213322_ci();
        Vector3d from = func_213303_ch();
        Vector3d to = from.func_178787_e(motion);
        AxisAlignedBB path = func_174813_aQ().func_72321_a(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c)
                .func_186662_g(0.3);
        List<LivingEntity> hit = field_70170_p.func_175647_a(LivingEntity.class, path,
                e -> e.func_70089_S() && e.func_174813_aQ().func_186662_g(0.3).func_216365_b(from, to).isPresent());
        if (!hit.isEmpty()) {
            LivingEntity nearest = hit.get(0);
            for (LivingEntity e : hit) if (e.func_70068_e(this) < nearest.func_70068_e(this)) nearest = e;
            onHitEntity(nearest);
            return;
        }
        if (field_70170_p.func_180495_p(new net.minecraft.util.math.BlockPos(to)).isSolid()) {
            func_213317_d(Vector3d.field_186680_a);
            func_189654_d(true);
            return;
        }
        func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
        if (!func_189652_ae()) motion = motion.func_72441_c(0, -0.05, 0);
        func_213317_d(motion.func_186678_a(0.99));
    }
}
