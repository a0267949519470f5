/*
 * Runs a two-press projectile attack on the server. The first use sets a per-player charging flag
 * in the player's persistent data and places a charge entity two blocks ahead of the eyes. The
 * second use calls fire. While the flag is set, the tick handler also calls fire if it finds no
 * charge owned by the player nearby. fire clears the flag, removes the charge, starts the cooldown
 * and launches the orb from the eyes along the look direction.
 */
package com.ellatix.ability;

import com.ellatix.entity.ModEntities;
import com.ellatix.entity.PurpleChargeEntity;
import com.ellatix.entity.PurpleOrbEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Hollow Purple — a violet void sphere that erases everything it contacts.
 *
 * USE: first press spawns the visible sphere, second press fires it.
 */
public class PurpleAbility extends Ability {

    /**
     * Key of the boolean in the player's persistent data that links onUse, onTick and fire. True
     * means a charge sphere is out and the next use fires. It is stored on the player, so each
     * player keeps their own phase between presses.
     */
    private static final String NBT_CHARGING = "purple_charging";
    /**
     * Passed to startCooldown on every fire, whether the second press or the tick handler
     * triggered it.
     */
    private static final float  COOLDOWN     = 600f;

    /**
     * Length of the orb's launch velocity. The look vector is normalized and then scaled by this,
     * so looking straight along +X gives (2, 0, 0).
     */
    public static final float ORB_SPEED = 2.0F;
    public static final AbilityCore<PurpleAbility> INSTANCE =
            new AbilityCore.Builder("Hollow Purple", AbilityCategory.DEVIL_FRUITS, PurpleAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/purple.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent("Merges Blue and Red into Hollow Purple, a violet void sphere that erases all matter it contacts."))
                    .build();

    /**
     * Registers onUse for presses and onTick for the per-tick check, and both of them read the
     * same charging flag.
     */
    public PurpleAbility(AbilityCore<PurpleAbility> core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
        super.addTickEvent(this::onTick);
    }

    // -----------------------------------------------------------------------
    // USE — spawn sphere on first press, fire on second press
    // -----------------------------------------------------------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Returns on the client, so the flag, the entities and the sound change only on the server
        // side.
        if (player.field_70170_p.field_72995_K) return;

        // A missing key reads as false, so a player who has never used the ability starts in the
        // spawn phase.
        boolean charging = player.getPersistentData().func_74767_n(NBT_CHARGING);

        // The flag is set before the entity is created. If creation yields null, the next tick
        // finds no charge and fires, and so does the next press.
        if (!charging) {
            // Phase 1 — spawn the charge sphere in front of the player
            player.getPersistentData().func_74757_a(NBT_CHARGING, true);

            PurpleChargeEntity charge = ModEntities.PURPLE_CHARGE.get().func_200721_a(player.field_70170_p);
            if (charge != null) {
                charge.init(player);
                // Places the charge two blocks along the look direction from the eyes: eyes at (0,
                // 65.6, 0) looking along +Z put it at (0, 65.6, 2).
                Vector3d eye  = player.func_174824_e(1.0F);
                Vector3d look = player.func_70040_Z();
                Vector3d pos  = eye.func_178787_e(look.func_186678_a(2.0));
                charge.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
                player.field_70170_p.func_217376_c(charge);
            }

            // This sound plays at the player's position whether or not the charge was spawned.
            player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                    player.func_226281_cx_(), SoundEvents.field_206938_K,
                    SoundCategory.PLAYERS, 1.5F, 0.3F);

        } else {
            // Phase 2 — fire the real purple orb
            fire(player);
        }
    }

    // -----------------------------------------------------------------------
    // TICK — auto-fire if the charge entity is gone
    // -----------------------------------------------------------------------

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;

        // Acts only while a charge is out; with the flag false the tick does nothing more.
        if (!player.getPersistentData().func_74767_n(NBT_CHARGING)) return;

        // Counts only charges whose owner UUID matches this player, inside the player's box grown
        // by 6 blocks each way. A charge farther than that from the player therefore counts as
        // gone.
        boolean chargeAlive = !player.field_70170_p.func_175647_a(
                PurpleChargeEntity.class,
                player.func_174813_aQ().func_186662_g(6.0),
                e -> player.func_110124_au().equals(e.getOwnerUUID())
        ).isEmpty();

        // fire clears the flag, so this fires once and later ticks return early.
        if (!chargeAlive) fire(player);
    }

    // -----------------------------------------------------------------------
    // FIRE — kill the charge entity, launch the real orb, start cooldown
    // -----------------------------------------------------------------------

    private void fire(PlayerEntity player) {
        // Clearing the flag first stops onTick from calling fire again for the same charge.
        player.getPersistentData().func_74757_a(NBT_CHARGING, false);

        // Kill any remaining charge entity
        player.field_70170_p.func_175647_a(
                PurpleChargeEntity.class,
                player.func_174813_aQ().func_186662_g(6.0),
                e -> player.func_110124_au().equals(e.getOwnerUUID())
        ).forEach(e -> e.func_70106_y());

        // The cooldown starts before the orb is created, so it applies even when creation returns
        // null and nothing is launched.
        super.cooldownComponent.startCooldown(player, COOLDOWN);

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                player.func_226281_cx_(), SoundEvents.field_187534_aX,
                SoundCategory.PLAYERS, 1.2F, 0.4F);

        PurpleOrbEntity orb = ModEntities.PURPLE_ORB.get().func_200721_a(player.field_70170_p);
        if (orb == null) return;

        // Unlike the charge, the orb starts at the eye position itself, not two blocks ahead.
        Vector3d start = player.func_174824_e(1.0F);
        orb.func_70107_b(start.field_72450_a, start.field_72448_b, start.field_72449_c);
        // init receives the velocity and the owner. Scaling a normalized look vector keeps the
        // speed at ORB_SPEED whatever the pitch.
        orb.init(player.func_70040_Z().func_72432_b().func_186678_a(ORB_SPEED), player);
        player.field_70170_p.func_217376_c(orb);
    }
}
