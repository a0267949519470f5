package com.ellatix.ability;

import com.ellatix.entity.ModEntities;
import com.ellatix.entity.SukunaSlashEntity;
import com.ellatix.util.LimitlessDamage;
import com.ellatix.util.LimitlessTickScheduler;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Malevolent Shrine — autonomous space-slashing domain that attacks for the duration.
 *
 * Flow:
 *  1. Player activates — 6000 tick cooldown starts immediately.
 *  2. Every 10 ticks for 100 ticks (5 seconds): fires 8 SukunaSlashEntity in a
 *     radial burst and applies LimitlessDamage(20) to all living entities in range.
 *  3. On the final tick: a burst dealing LimitlessDamage(200) to everything still in range.
 *
 * Domain range: 30 blocks horizontal radius, from 4 blocks below to 8 blocks above
 * the center. Each SukunaSlashEntity moves in one of 8 horizontal directions at 3.5 blocks/tick.
 */
public class MalevolentShrineAbility extends Ability {

    /**
     * The scheduler's tick indices are assumed to run from 0 to DURATION_TICKS - 1, since the
     * final burst checks for DURATION_TICKS - 1; shortening this also moves the burst.
     */
    private static final int DURATION_TICKS = 100; // 5 seconds
    private static final float DOMAIN_RADIUS = 30.0f;
    private static final float SLASH_DAMAGE = 20.0f;
    /**
     * Kept as a float but cast to int for the modulo, so a fractional value would be truncated; 10
     * gives waves at ticks 0, 10, ... 90, ten in all.
     */
    private static final float SLASH_INTERVAL = 10.0f; // fire every 10 ticks (twice per second)
    private static final float COOLDOWN = 6000.0f;

    /**
     * The constructor reference is used to create each holder's instance; the builder call sets no
     * cooldown, so the one in onUse is the only one.
     */
    public static final AbilityCore<MalevolentShrineAbility> INSTANCE =
        new AbilityCore.Builder<>("Malevolent Shrine", AbilityCategory.DEVIL_FRUITS, MalevolentShrineAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/malevolent_shrine.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                (entity, ability) ->
                    new StringTextComponent("Opens Malevolent Shrine, an autonomous domain that shreds " +
                        "everything within reach with relentless slashes."))
            .build();

    public MalevolentShrineAbility(AbilityCore<MalevolentShrineAbility> core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
    }

    /**
     * Runs only on the server and only for players; any other caster does nothing and starts no
     * cooldown.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // Cooldown starts before scheduling, so it runs even while the domain is still active.
        super.cooldownComponent.startCooldown(entity, COOLDOWN);

        ServerWorld world = (ServerWorld) player.field_70170_p;
        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 4.0f, 0.6f);
        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 3.0f, 0.3f);

        // Centered at player's current position — domain stays anchored here
        final double cx = player.func_226277_ct_(), cy = player.func_226278_cu_(), cz = player.func_226281_cx_();

        // The lambda captures the world, player and fixed centre, so the domain keeps firing where
        // it opened even if the player moves, dies or logs out.
        LimitlessTickScheduler.schedule(DURATION_TICKS, tick -> {
            // Every SLASH_INTERVAL ticks: 8-direction radial burst + area damage
            if (tick % (int) SLASH_INTERVAL == 0) {
                fireSlashWave(world, player, cx, cy, cz);
                applyDomainDamage(world, player, cx, cy, cz);
                world.func_184148_a(null, cx, cy, cz,
                    SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 3.0f, 0.5f);
            }

            // Ambient space-distortion particles
            for (int i = 0; i < 8; i++) {
                // Picks a point in the 60x60 square around the centre, then drops corners outside
                // the 30-block circle, so fewer than 8 particle pairs appear per tick.
                double rx = (world.field_73012_v.nextDouble() - 0.5) * DOMAIN_RADIUS * 2;
                double ry = world.field_73012_v.nextDouble() * 8.0;
                double rz = (world.field_73012_v.nextDouble() - 0.5) * DOMAIN_RADIUS * 2;
                if (rx * rx + rz * rz > DOMAIN_RADIUS * DOMAIN_RADIUS) continue;
                world.func_195598_a(ParticleTypes.field_218419_B, cx + rx, cy + ry, cz + rz, 1, 0, 0, 0, 0);
                world.func_195598_a(ParticleTypes.field_197614_g, cx + rx, cy + ry, cz + rz, 1, 0.1, 0.1, 0.1, 0.02);
            }

            // Final burst at end
            if (tick == DURATION_TICKS - 1) {
                world.func_184148_a(null, cx, cy, cz,
                    SoundEvents.field_187522_aL, SoundCategory.PLAYERS, 3.0f, 0.8f);
                finalBurst(world, player, cx, cy, cz);
            }
        });
    }

    // Fire 8 slash entities in all horizontal directions from domain center
    private void fireSlashWave(ServerWorld world, PlayerEntity player, double cx, double cy, double cz) {
        // Eight directions at i*45 degrees: 0, 45, ... 315, already unit length before the
        // normalize.
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4.0; // 45 degrees apart
            Vector3d dir = new Vector3d(Math.cos(angle), 0.0, Math.sin(angle)).func_72432_b();
            Vector3d vel = dir.func_186678_a(3.5);

            // Creation can yield null, in which case that direction is just skipped.
            SukunaSlashEntity slash = ModEntities.SUKUNA_SLASH.get().func_200721_a(world);
            if (slash != null) {
                slash.func_70107_b(cx, cy + 1.0, cz);
                slash.init(vel, player, SukunaSlashEntity.TYPE_DISMANTLE);
                world.func_217376_c(slash);
            }
        }
    }

    // Apply SLASH_DAMAGE LimitlessDamage to every living entity within DOMAIN_RADIUS horizontally
    private void applyDomainDamage(ServerWorld world, PlayerEntity player,
                                   double cx, double cy, double cz) {
        // The box spans 4 below to 8 above the centre; the height is not checked again, only the
        // horizontal circle.
        AxisAlignedBB aabb = new AxisAlignedBB(
            cx - DOMAIN_RADIUS, cy - 4, cz - DOMAIN_RADIUS,
            cx + DOMAIN_RADIUS, cy + 8, cz + DOMAIN_RADIUS);

        // Excludes only the player; tamed animals and allies inside the circle are hit too.
        world.func_72839_b(player, aabb).stream()
            .filter(e -> e instanceof LivingEntity)
            .forEach(ent -> {
                // Circular filter — corners of AABB excluded
                double dx = ent.func_226277_ct_() - cx, dz = ent.func_226281_cx_() - cz;
                // Squared comparison avoids a square root; an entity exactly 30 blocks away still
                // takes damage.
                if (dx * dx + dz * dz > DOMAIN_RADIUS * DOMAIN_RADIUS) return;
                ((LivingEntity) ent).func_70097_a(LimitlessDamage.of(player), SLASH_DAMAGE);
            });
    }

    // Big burst at the end of the domain — massive damage to anything still in range
    private void finalBurst(ServerWorld world, PlayerEntity player,
                            double cx, double cy, double cz) {
        AxisAlignedBB aabb = new AxisAlignedBB(
            cx - DOMAIN_RADIUS, cy - 4, cz - DOMAIN_RADIUS,
            cx + DOMAIN_RADIUS, cy + 8, cz + DOMAIN_RADIUS);

        world.func_195598_a(ParticleTypes.field_197626_s, cx, cy + 1, cz, 10, 0, 0, 0, 0);

        // Same box and circle as the wave damage, so the two areas always match.
        world.func_72839_b(player, aabb).stream()
            .filter(e -> e instanceof LivingEntity)
            .forEach(ent -> {
                double dx = ent.func_226277_ct_() - cx, dz = ent.func_226281_cx_() - cz;
                if (dx * dx + dz * dz > DOMAIN_RADIUS * DOMAIN_RADIUS) return;
                ((LivingEntity) ent).func_70097_a(LimitlessDamage.of(player), 200.0f);
                // Passing false to this MobEntity call is done only for mobs, after the damage,
                // whether or not the hit killed them.
                if (ent instanceof MobEntity) {
                    ((MobEntity) ent).func_94061_f(false);
                }
            });
    }
}
