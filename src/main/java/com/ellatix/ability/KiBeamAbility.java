/*
 * Fires a channelled beam for at most MAX_TICKS ticks. It tracks the beam with a boolean and a
 * tick counter in the player's persistent NBT, plus the spawned beam entity held in this instance.
 * onUse flips the NBT flag: turning on resets the counter and spawns the visual KiBeamEntity, and
 * turning off calls stopBeam. On the server, onTick advances the counter, ends the beam at the
 * limit and, every 10 ticks, damages living entities near the look line, with more damage while
 * Kaioken or Super Saiyan is active. stopBeam stops the beam entity and always starts the
 * cooldown.
 */
package com.ellatix.ability;

import com.ellatix.entity.KiBeamEntity;
import com.ellatix.entity.ModEntities;
import com.ellatix.init.ModSounds;
import com.ellatix.util.LimitlessDamage;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class KiBeamAbility extends Ability {

    private static final String NBT_ACTIVE   = "ki_beam_active";
    private static final String NBT_TICKS    = "ki_beam_ticks";
    private static final String NBT_BEAM_ID  = "ki_beam_entity_id";

    private static final float  BEAM_DAMAGE     = 30f;
    /**
     * Length in blocks, used both to size the search box and as the projection limit in
     * isOnBeamLine.
     */
    private static final float  BEAM_RANGE      = 20f;
    /**
     * Padding added on each side of the box around the eye-to-end segment.
     */
    private static final float  BEAM_HALF_W     = 1.0f;
    /**
     * At 20 ticks per second, 60 ticks is three seconds of firing.
     */
    private static final int    MAX_TICKS       = 60;
    private static final float COOLDOWN         = 200f;

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder(
                    "Ki Beam",
                    AbilityCategory.DEVIL_FRUITS,
                    KiBeamAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/ki_beam.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Channels Ki into a sustained piercing energy beam that burns through enemies."))
                    .build();

    /**
     * Held only in memory, unlike the NBT flag; set by spawnBeam and cleared in stopBeam.
     */
    private KiBeamEntity activeBeam = null;

    public KiBeamAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
        super.addTickEvent(this::onTick);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;
        entity.getPersistentData().func_74757_a("saiyan_fruit_owner", true);

        // The new state is the opposite of the stored one, and a missing key reads false, so the
        // first use turns the beam on.
        boolean active = !player.getPersistentData().func_74767_n(NBT_ACTIVE);
        player.getPersistentData().func_74757_a(NBT_ACTIVE, active);

        if (active) {
            // Restarting the counter gives every firing the full MAX_TICKS.
            player.getPersistentData().func_74768_a(NBT_TICKS, 0);
            spawnBeam(player);
            player.func_145747_a(new StringTextComponent("\u00e2\u0161\u00a1 Ki Beam: FIRING").func_240699_a_(TextFormatting.GOLD), player.func_110124_au());
            player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), ModSounds.KI_BEAM_FIRE.get(), SoundCategory.PLAYERS, 1.0F, 1.0f);
        } else {
            stopBeam(entity);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (!player.getPersistentData().func_74767_n(NBT_ACTIVE)) return;

        // The counter counts up from 0; the 60th tick after activation reaches MAX_TICKS and ends
        // the beam before any damage on that tick.
        int ticks = player.getPersistentData().func_74762_e(NBT_TICKS) + 1;
        player.getPersistentData().func_74768_a(NBT_TICKS, ticks);

        // The flag is cleared here because stopBeam handles only the entity and the cooldown.
        if (ticks >= MAX_TICKS) {
            player.getPersistentData().func_74757_a(NBT_ACTIVE, false);
            player.func_145747_a(new StringTextComponent("\u00e2\u0161\u00a1 Ki Beam: exhausted").func_240699_a_(TextFormatting.GRAY), player.func_110124_au());
            stopBeam(entity);
            return;
        }

        // Damage lands at counter values 10, 20, 30, 40 and 50, five hits per full firing; 60 ends
        // the beam first.
        if (ticks % 10 == 0) {
            // The cast relies on the client-side return at the top of this method.
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Aim is read afresh on each pulse, so hits follow where the player is looking; end
            // lies 20 blocks along the normalized look vector.
            Vector3d eye = player.func_174824_e(1f);
            Vector3d dir = player.func_70040_Z().func_72432_b();
            Vector3d end = eye.func_178787_e(dir.func_186678_a(BEAM_RANGE));

            // Box spanning eye to end, padded by BEAM_HALF_W, used as a coarse filter before the
            // exact line test.
            AxisAlignedBB box = new AxisAlignedBB(
                    Math.min(eye.field_72450_a, end.field_72450_a) - BEAM_HALF_W, Math.min(eye.field_72448_b, end.field_72448_b) - BEAM_HALF_W, Math.min(eye.field_72449_c, end.field_72449_c) - BEAM_HALF_W,
                    Math.max(eye.field_72450_a, end.field_72450_a) + BEAM_HALF_W, Math.max(eye.field_72448_b, end.field_72448_b) + BEAM_HALF_W, Math.max(eye.field_72449_c, end.field_72449_c) + BEAM_HALF_W
            );

            // The excluding query leaves the player out, so the shooter is never hit by their own
            // beam.
            sw.func_72839_b(player, box)
                    .stream()
                    .filter(e -> e instanceof LivingEntity && isOnBeamLine(eye, dir, e.func_213303_ch()))
                    .forEach(ent -> {
                        // Multipliers stack: one active boost gives 30 × 1.5 = 45 damage, and both
                        // give 30 × 2.25 = 67.5.
                        float mult = 1f;
                        if (KaiokenAbility.isActive(player)) mult *= 1.5f;
                        if (SuperSaiyanAbility.isActive(player)) mult *= 1.5f;
                        ((LivingEntity) ent).func_70097_a(LimitlessDamage.of(player), BEAM_DAMAGE * mult);
                    });
        }
    }

    /**
     * Spawns the visual beam at eye height; if creation returns null, damage pulses still run but
     * no entity is tracked.
     */
    private void spawnBeam(PlayerEntity player) {
        KiBeamEntity beam = ModEntities.KI_BEAM.get().func_200721_a(player.field_70170_p);
        if (beam == null) return;
        Vector3d eye = player.func_174824_e(1f);
        beam.func_70107_b(eye.field_72450_a, eye.field_72448_b, eye.field_72449_c);
        beam.init(player);
        player.field_70170_p.func_217376_c(beam);
        activeBeam = beam;
    }

    private void stopBeam(LivingEntity entity) {
        // Skips a missing or dead beam; the cooldown starts either way, for manual stops and for
        // exhaustion.
        if (activeBeam != null && activeBeam.func_70089_S()) {
            activeBeam.stopBeam();
            activeBeam = null;
        }
        super.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Projects pos onto the beam and checks that it lies within range and close to the line
    private static boolean isOnBeamLine(Vector3d eye, Vector3d dir, Vector3d pos) {
        Vector3d toPos = pos.func_178788_d(eye);
        // Because dir is normalized, t is the distance along the beam to the point nearest pos; a
        // negative value means behind the eye.
        double t = toPos.func_72430_b(dir);
        if (t < 0 || t > BEAM_RANGE) return false;
        Vector3d closest = eye.func_178787_e(dir.func_186678_a(t));
        // Compares squared distance, so the hit radius is √3 ≈ 1.73 blocks around the entity's
        // position vector. Example: eye at the origin facing +x and pos (5,1,1) give t = 5,
        // nearest point (5,0,0) and squared distance 2, a hit; pos (5,1.5,1) gives 3.25 and
        // misses.
        return closest.func_72436_e(pos) <= 3;
    }
}
