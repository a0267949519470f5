/*
 * Server-side use handler for a single-target slash: it starts a 200-tick cooldown, plays a
 * high-pitched slash sound, then asks findTarget for the living entity nearest along the look ray.
 * The slash spawns at the vertical middle of that target or, with no target, RANGE blocks out
 * along the look direction, and is set up as a stationary TYPE_DISMANTLE slash owned by the
 * player. findTarget is a linear scan of a box around the eye that keeps the candidate with the
 * smallest distance along the ray.
 */
package com.ellatix.ability;

import com.ellatix.EllaTixMod;
import com.ellatix.entity.ModEntities;
import com.ellatix.entity.SukunaSlashEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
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
 * Dismantle (Cursed Technique): Ranged Slash
 *
 * Finds the closest living entity near the player's line of sight (within
 * RANGE blocks) and spawns a stationary SukunaSlashEntity at that position.
 *
 * If no entity is found the slash is spawned at the aim point RANGE blocks
 * ahead so the ability always produces visible feedback.
 */
public class DismantleAbility extends Ability {

    // ── Config ────────────────────────────────────────────────────────────
    private static final float  RANGE    = 20.0f;
    /**
     * 200 ticks, 10 seconds at the 20-per-second rate Blue's comment uses.
     */
    private static final float  COOLDOWN = 200.0f;

    public static final AbilityCore INSTANCE =
        new AbilityCore.Builder("Dismantle", AbilityCategory.DEVIL_FRUITS, DismantleAbility::new)
            .setIcon(new ResourceLocation(EllaTixMod.MOD_ID,
                    "textures/abilities/dismantle.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine((entity, ability) ->
                    new StringTextComponent("Sends invisible slashing waves of cursed energy flying at targets from a distance."))
            .build();

    public DismantleAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
    }

    // ── Main use ──────────────────────────────────────────────────────────
    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Everything below, including the cast to ServerWorld, runs only when this flag is false.
        if (player.field_70170_p.field_72995_K) return;

        super.cooldownComponent.startCooldown(entity, COOLDOWN);

        ServerWorld sw = (ServerWorld) player.field_70170_p;

        // Slash sound
        player.field_70170_p.func_184148_a(null,
                player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187730_dW, SoundCategory.PLAYERS,
                1.5f, 1.8f);

        // Find a target along the look direction
        Vector3d eye  = player.func_174824_e(1.0f);
        Vector3d look = player.func_70040_Z().func_72432_b();

        // Returns null when no candidate qualifies, which selects the fallback branch below.
        LivingEntity target = findTarget(sw, player, eye, look);

        Vector3d spawnPos;
        if (target != null) {
            // Adding half the height aims at the body's middle; a 1.8-tall mob standing at y = 64
            // gets a slash at y = 64.9.
            spawnPos = target.func_213303_ch()
                    .func_72441_c(0, target.func_213302_cg() * 0.5, 0);
        } else {
            // No target — spawn at the aim point so the ability still fires
            spawnPos = eye.func_178787_e(look.func_186678_a(RANGE));
        }

        SukunaSlashEntity slash = ModEntities.SUKUNA_SLASH.get().func_200721_a(sw);
        if (slash == null) return;
        slash.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
        // The slash is set up as a stationary TYPE_DISMANTLE slash owned by the player before it
        // is added to the world.
        slash.initStationary(player, SukunaSlashEntity.TYPE_DISMANTLE);
        sw.func_217376_c(slash);
    }

    // ── Target search helper ──────────────────────────────────────────────
    // Picks the nearest entity whose center lies within 2 blocks of the look ray.
    private static LivingEntity findTarget(ServerWorld sw, PlayerEntity shooter,
                                           Vector3d eye, Vector3d look) {
        // Cube 40 blocks wide centered on the eye; its corners reach past RANGE, so the t check
        // below is what enforces the actual limit.
        AxisAlignedBB scanBB = new AxisAlignedBB(
                eye.field_72450_a - RANGE, eye.field_72448_b - RANGE, eye.field_72449_c - RANGE,
                eye.field_72450_a + RANGE, eye.field_72448_b + RANGE, eye.field_72449_c + RANGE);

        LivingEntity best     = null;
        // Starts at RANGE squared, 400; because the comparison is strict, a target at exactly t =
        // 20 (t² = 400) is never chosen.
        double       bestDist = RANGE * RANGE;

        for (LivingEntity e : sw.func_175647_a(LivingEntity.class, scanBB,
                ent -> ent != shooter)) {

            // Vector from the eye to the candidate's mid-height point, the same point the slash is
            // later placed at.
            Vector3d toEnt = e.func_213303_ch()
                    .func_72441_c(0, e.func_213302_cg() * 0.5, 0)
                    .func_178788_d(eye);
            double t = toEnt.func_72430_b(look);
            // Negative t means the candidate is behind the player, and t over RANGE means it is
            // past the reach.
            if (t < 0 || t > RANGE) continue;

            Vector3d closest = eye.func_178787_e(look.func_186678_a(t));
            double   perpSq  = closest.func_72436_e(
                    e.func_213303_ch().func_72441_c(0, e.func_213302_cg() * 0.5, 0));

            // Example: a mob 10 blocks ahead and 1.5 off-axis gives perpSq 2.25 and becomes best
            // with bestDist 100; another at t = 6 and 0.5 off (perpSq 0.25) then replaces it
            // because 36 < 100.
            if (perpSq <= 4.0 && t * t < bestDist) {
                bestDist = t * t;
                best     = e;
            }
        }
        // Null when no candidate passed both checks.
        return best;
    }
}
