/*
 * Toggles a Ki fists state kept as a boolean under NBT_KEY in the player's persistent data. onUse
 * flips it on the server, announces ON or OFF, plays a sound only when switching on, and starts a
 * 20-tick cooldown either way. While the state is on, onTick only draws a particle ring. The
 * public static isActive exposes the flag to other code; this class itself changes no damage or
 * reach.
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

public class KiImbuedFistsAbility extends Ability {

    public static final String NBT_KEY = "saiyan_ki_fists";

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder(
                    "Ki Imbued Fists",
                    AbilityCategory.DEVIL_FRUITS,
                    KiImbuedFistsAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/ki_fists.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Infuses fists with Ki energy, greatly increasing melee damage and strike range."))
                    .build();

    public KiImbuedFistsAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
        super.addTickEvent(this::onTick);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // The toggle flips once per use, and only on the server.
        if (player.field_70170_p.field_72995_K) return;
        player.getPersistentData().func_74757_a("saiyan_fruit_owner", true);

        // A missing key reads false, so the first use switches it on.
        boolean now = !isActive(player);
        player.getPersistentData().func_74757_a(NBT_KEY, now);

        if (now) {
            player.func_145747_a(new StringTextComponent("\u00e2\u0161\u00a1 Ki Fists: ON").func_240699_a_(TextFormatting.GOLD), player.func_110124_au());
            player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187752_dd, SoundCategory.PLAYERS, 0.4f, 2.0f);
        } else {
            player.func_145747_a(new StringTextComponent("\u00e2\u0161\u00a1 Ki Fists: OFF").func_240699_a_(TextFormatting.GRAY), player.func_110124_au());
        }
        // The cooldown starts after both switching on and switching off.
        super.cooldownComponent.startCooldown(entity, 20f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (!isActive(player)) return;

        // Ring of six particles around the player every half second
        if (player.field_70173_aa % 10 == 0 && player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            double cx = player.func_226277_ct_(), cy = player.func_226278_cu_() + 0.8, cz = player.func_226281_cx_();
            for (int i = 0; i < 6; i++) {
                // Angles step by 60 degrees: i = 0..5 gives 0, 60, ..., 300, placed on a circle of
                // radius 0.5 blocks.
                double a = 2 * Math.PI / 6 * i;
                // Height is 0.8 above the feet plus a random offset in [-0.5, 0.5); each call
                // spawns one particle with 0.02 spread per axis and speed 0.01.
                sw.func_195598_a(ParticleTypes.field_197614_g,
                        cx + 0.5 * Math.cos(a),
                        cy + (sw.field_73012_v.nextDouble() - 0.5),
                        cz + 0.5 * Math.sin(a), 1, 0.02, 0.02, 0.02, 0.01);
            }
        }
    }

    /**
     * Reads false for a missing key, so a player who never toggled the ability counts as off.
     */
    public static boolean isActive(PlayerEntity player) { return player.getPersistentData().func_74767_n(NBT_KEY); }
}
