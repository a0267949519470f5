// Stand-in for Mine Mine no Mi's FlyAbility: passive flight for a player up to a height above the ground, with flight particles.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerAbilities;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class FlyAbility extends PassiveAbility2 {
    /** The game's own flying speed, multiplied by getSpeedMultiplier. */
    public static final float BASE_FLY_SPEED = 0.05f;

    public FlyAbility(AbilityCore<?> core) {
        super(core);
        addDuringPassiveEvent(this::fly);
    }

    /** How many blocks above the ground the player may fly. */
    public int getHeightDifference(PlayerEntity player) { return 20; }

    public float getSpeedMultiplier(PlayerEntity player) { return 1.0f; }

    /** Supplier of the ParticleEffect shown while flying; null for none. */
    @SuppressWarnings("rawtypes")
    public Supplier getParticleEffects() { return null; }

    private void fly(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Creative and spectator players fly on their own terms.
        if (player.func_184812_l_() || player.func_175149_v()) return;

        World world = player.field_70170_p;
        PlayerAbilities abilities = player.field_71075_bZ;
        double height = player.func_226278_cu_() - groundHeight(world, player);
        if (height <= getHeightDifference(player)) {
            abilities.field_75101_c = true;
            abilities.func_75092_a(BASE_FLY_SPEED * getSpeedMultiplier(player));
        } else {
            abilities.field_75101_c = false;
            abilities.field_75100_b = false;
        }

        if (abilities.field_75100_b) {
            Supplier<?> effects = getParticleEffects();
            Object effect = effects == null ? null : effects.get();
            if (effect instanceof ParticleEffect) {
                spawn((ParticleEffect<?>) effect, player, world);
            }
        }
    }

    private static <D> void spawn(ParticleEffect<D> effect, PlayerEntity player, World world) {
        effect.spawn(player, world, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                effect.createDetails());
    }

    /** The top of the highest non-air block at or below the player's feet, or 0 when there is none. */
    private static double groundHeight(World world, PlayerEntity player) {
        int top = (int) Math.min(Math.floor(player.func_226278_cu_()), 320);
        BlockPos pos = new BlockPos(player.func_226277_ct_(), top, player.func_226281_cx_());
        while (pos.func_177956_o() >= 0) {
            if (!world.func_180495_p(pos).isAir(world, pos)) return pos.func_177956_o() + 1;
            pos = pos.func_177977_b();
        }
        return 0;
    }
}
