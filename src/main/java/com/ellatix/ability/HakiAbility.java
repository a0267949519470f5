/*
 * Toggles a boolean stored in the player's persistent NBT under NBT_KEY on each use, and shows a
 * particle ring every 40 ticks while it is set. Use flips the flag on whichever side runs it, but
 * the chat message and sound go out only from the server. The tick handler reads the same flag and
 * draws particles only on the server. The public static helpers let other code read or set that
 * flag directly.
 */
package com.ellatix.ability;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

// ---------------------------------------------------------------------------
// HAKI — Black Flash
//
// Using the ability toggles a persistent "charged fists" flag on the player.
// While the flag is set, a ring of particles is shown around the player every
// 40 ticks.
// ---------------------------------------------------------------------------
public class HakiAbility extends Ability {

    /**
     * Key inside the player's persistent data; a missing key reads as false, so a player starts
     * with the charge off.
     */
    public static final String NBT_KEY = "lf_haki_active";

    public static final AbilityCore INSTANCE = new AbilityCore.Builder(
            "Black Flash",
            AbilityCategory.DEVIL_FRUITS,
            HakiAbility::new
    )
    .setIcon(new ResourceLocation("ellatix", "textures/abilities/haki.png"))
    .setSourceHakiNature(SourceHakiNature.HARDENING)
    .addAdvancedDescriptionLine((entity, ability) -> new StringTextComponent(
            "Strikes with a flash of Cursed Energy concentrated at the moment of impact " +
            "for massive amplified damage."
    ))
    .build();

    public HakiAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
        // The tick handler checks the flag itself, so it does nothing while the charge is off.
        this.addTickEvent(this::onTick);
    }

    // --- Use: toggle the charged state -------------------------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // No side check precedes this toggle, so client and server each flip their own copy of the
        // flag.
        boolean nowActive = !isHakiActive(player);
        setHakiActive(player, nowActive);

        // Message and sound are server-only so the player gets them once per toggle.
        if (!player.field_70170_p.field_72995_K) {
            if (nowActive) {
                player.func_145747_a(
                    new StringTextComponent("Black Flash: ON - Fists charged")
                        .func_240699_a_(TextFormatting.DARK_PURPLE),
                    player.func_110124_au());
                player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187529_aS, SoundCategory.PLAYERS, 0.8f, 0.6f);
            } else {
                player.func_145747_a(
                    new StringTextComponent("Black Flash: OFF")
                        .func_240699_a_(TextFormatting.GRAY),
                    player.func_110124_au());
                player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187534_aX, SoundCategory.PLAYERS, 0.5f, 1.2f);
            }
        }

        // A 20-tick (1 s) cooldown follows every toggle, both on and off.
        this.cooldownComponent.startCooldown(entity, 20F);
    }

    // --- Tick: periodic hand-charge particle effect ------------------------

    private void onTick(LivingEntity entity, IAbility ability) {
        // The side check comes first so the client never reads the flag or casts the world.
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (!isHakiActive(player)) return;
        // Guards the cast below, which the particle spawning call needs.
        if (!(player.field_70170_p instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) player.field_70170_p;

        // Periodic particle ring — every 40 ticks
        if (player.field_70173_aa % 40 != 0) return;
        // With the 40-tick modulo check, rings appear at ticks 0, 40, 80 and so on of the player's
        // life, 2 s apart at 20 ticks per second, centred 1 block above the feet.
        double cx = player.func_226277_ct_();
        double cy = player.func_226278_cu_() + 1.0;
        double cz = player.func_226281_cx_();
        for (int i = 0; i < 16; i++) {
            // Steps of 2π/16 (22.5°) place 16 particles evenly on a 0.8-block circle; each gets a
            // random height within ±0.9 of the centre.
            double angle = (Math.PI * 2 / 16) * i;
            world.func_195598_a(ParticleTypes.field_203219_V,
                cx + 0.8 * Math.cos(angle),
                cy + (world.field_73012_v.nextDouble() - 0.5) * 1.8,
                cz + 0.8 * Math.sin(angle),
                1, 0.05, 0.05, 0.05, 0.02);
        }
        // Eight extra particles are scattered in a 1×1 horizontal square around the centre, 0 to 1
        // block above it, with no spread or speed.
        for (int i = 0; i < 8; i++) {
            world.func_195598_a(ParticleTypes.field_197594_E,
                cx + (world.field_73012_v.nextDouble() - 0.5),
                cy + world.field_73012_v.nextDouble(),
                cz + (world.field_73012_v.nextDouble() - 0.5),
                1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    // --- Static state helpers ----------------------------------------------

    public static boolean isHakiActive(PlayerEntity player) {
        // Returns false when the key is absent.
        return player.getPersistentData().func_74767_n(NBT_KEY);
    }

    public static void setHakiActive(PlayerEntity player, boolean active) {
        // Only writes the flag: unlike onUse it sends no message or sound and starts no cooldown.
        player.getPersistentData().func_74757_a(NBT_KEY, active);
    }
}
