/*
 * Runs the same two-press pattern for a repulsive orb. On the server, the first use sets a
 * charging flag in the player's persistent data and places a charge entity two blocks ahead of the
 * eyes, and the second use calls fire. The tick handler is a lambda in the constructor; while the
 * flag is set it also calls fire if no owned charge is found nearby. fire clears the flag, removes
 * owned charges, starts the cooldown and launches the orb with charge 1.0.
 */
package com.ellatix.ability;

import com.ellatix.entity.ModEntities;
import com.ellatix.entity.RedChargeEntity;
import com.ellatix.entity.RedOrbEntity;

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
 * Reversal: Red — Repulsive explosion (Jujutsu Kaisen).
 * FIRE 1: Spawns a visible red charge sphere in front of the player.
 * FIRE 2: Launches the red orb.
 */
public class RedAbility extends Ability {

    /**
     * Per-player flag in persistent data, read by onUse, the tick lambda and fire. True means the
     * next press launches.
     */
    private static final String NBT_CHARGING = "red_charging";
    private static final int    WINDUP_TICKS = 10;
    /**
     * Passed to startCooldown on every fire, a third of Hollow Purple's 600.
     */
    private static final float  COOLDOWN     = 200f;

    public static final AbilityCore<RedAbility> INSTANCE =
            new AbilityCore.Builder("Reversal: Red", AbilityCategory.DEVIL_FRUITS, RedAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/red.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent("Launches a red orb of repulsive force that blasts all enemies away."))
                    .build();

    public RedAbility(AbilityCore<RedAbility> core) {
        super(core);
        this.isNew = true;
        // Only the use handler is a method. The tick check is registered below as a lambda that
        // reads the same flag.
        super.addUseEvent(this::onUse);

        // Auto-fire when charge entity disappears
        super.addTickEvent((entity, ability) -> {
            if (entity.field_70170_p.field_72995_K) return;
            if (!(entity instanceof PlayerEntity)) return;
            PlayerEntity player = (PlayerEntity) entity;

            // With the flag false the lambda returns before any entity search.
            if (!player.getPersistentData().func_74767_n(NBT_CHARGING)) return;

            // Check if our charge entity still exists
            boolean chargeEntityAlive = !player.field_70170_p.func_175647_a(
                    RedChargeEntity.class,
                    player.func_174813_aQ().func_186662_g(6.0),
                    e -> player.func_110124_au().equals(e.getOwnerUUID())
            ).isEmpty();

            // Only charges owned by this player within 6 blocks of the player's box count, so a
            // charge left farther away also triggers firing. fire clears the flag, so this happens
            // once.
            if (!chargeEntityAlive) {
                // Charge entity gone — fire anyway
                fire(player);
            }
        });
    }

    // -----------------------------------------------------------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // A missing key reads as false, so a first-time user starts in the spawn phase.
        boolean charging = player.getPersistentData().func_74767_n(NBT_CHARGING);

        if (!charging) {
            // PHASE 1: Spawn visible red charge sphere in front
            player.getPersistentData().func_74757_a(NBT_CHARGING, true);

            // The flag was set just above, so if creation yields null the next tick finds no
            // charge and fires at once.
            RedChargeEntity charge = ModEntities.RED_CHARGE.get().func_200721_a(player.field_70170_p);
            if (charge != null) {
                charge.init(player);
                // Two blocks ahead of the eyes along the look vector: eyes at (10, 70, 10) looking
                // along -X give (8, 70, 10).
                Vector3d eye  = player.func_174824_e(1.0F);
                Vector3d look = player.func_70040_Z();
                Vector3d pos  = eye.func_178787_e(look.func_186678_a(2.0));
                charge.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
                player.field_70170_p.func_217376_c(charge);
            }

            player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                    player.func_226281_cx_(), SoundEvents.field_187643_bs,
                    SoundCategory.PLAYERS, 0.8F, 0.6F);

        } else {
            // PHASE 2: Fire the real RedOrbEntity
            fire(player);
        }
    }

    // -----------------------------------------------------------------------

    private void fire(PlayerEntity player) {
        // Cleared first so the tick lambda does not call fire again for the same charge.
        player.getPersistentData().func_74757_a(NBT_CHARGING, false);

        // Kill any remaining charge entity
        player.field_70170_p.func_175647_a(
                RedChargeEntity.class,
                player.func_174813_aQ().func_186662_g(6.0),
                e -> player.func_110124_au().equals(e.getOwnerUUID())
        ).forEach(e -> e.func_70106_y());

        // Starts before the orb is created, so it still applies if creation returns null.
        super.cooldownComponent.startCooldown(player, COOLDOWN);

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                player.func_226281_cx_(), SoundEvents.field_187606_E,
                SoundCategory.PLAYERS, 1.0F, 0.5F);

        RedOrbEntity orb = ModEntities.RED_ORB.get().func_200721_a(player.field_70170_p);
        if (orb == null) return;

        // The orb starts at the eye position, two blocks behind where the charge was placed.
        Vector3d start = player.func_174824_e(1.0F);
        orb.func_70107_b(start.field_72450_a, start.field_72448_b, start.field_72449_c);
        // Charge is set to 1.0 before init, and the velocity uses RedOrbEntity.ORB_SPEED rather
        // than a constant of this class.
        orb.setCharge(1.0F);
        orb.init(player.func_70040_Z().func_72432_b().func_186678_a(RedOrbEntity.ORB_SPEED), player);
        player.field_70170_p.func_217376_c(orb);
    }
}
