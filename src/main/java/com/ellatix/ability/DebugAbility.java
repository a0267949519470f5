/*
 * Diagnostic ability with two hooks: a tick handler that posts a green chat line to the player
 * whenever the world time is a multiple of 100, and a use handler that prints to standard output,
 * posts a gold chat line and, when the world flag is false, plays a sound and starts a 60-tick
 * cooldown. It shares Blue's icon and follows the same single-core registration pattern as the
 * other abilities.
 */
package com.ellatix.ability;

import com.ellatix.EllaTixMod;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Debug test — fires TICK and USE event so we can see what works.
 */
public class DebugAbility extends Ability {

    /**
     * Reuses blue.png as its icon, so it shows the same icon as Lapse: Blue.
     */
    public static final AbilityCore<DebugAbility> INSTANCE =
            new AbilityCore.Builder<>(
                    "Debug Test",
                    AbilityCategory.DEVIL_FRUITS,
                    DebugAbility::new
            )
                    .setIcon(new ResourceLocation(EllaTixMod.MOD_ID,
                            "textures/abilities/blue.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine((entity, ability) -> new StringTextComponent("Debug test ability."))
                    .build();

    public DebugAbility(final AbilityCore<DebugAbility> abilityCore) {
        super(abilityCore);
        this.isNew = true;
        // Unlike the other abilities here it also registers a tick hook, added before the use
        // hook.
        super.addTickEvent(this::onTick);
        super.addUseEvent(this::onUse);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Same flag check as in onUse, but here it guards the whole tick body.
        if (entity.field_70170_p.field_72995_K) return;
        if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            long worldTime = player.field_70170_p.func_82737_E();
            // Fires only on exact multiples, e.g. at time 200 and 300 but not at 250.
            if (worldTime % 100 == 0) {  // Every 5 seconds
                System.out.println("[DebugAbility] TICK - working!");
                player.func_145747_a(
                    new StringTextComponent("[Debug] Tick - ability is working!")
                        .func_240699_a_(TextFormatting.GREEN), 
                    player.func_110124_au());
            }
        }
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Printed before the player and flag checks, so it appears for every use, including uses
        // by non-player entities.
        System.out.println("[DebugAbility] USE fired!");
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        player.func_145747_a(
            new StringTextComponent("[Debug] USE fired!").func_240699_a_(TextFormatting.GOLD),
            player.func_110124_au());
        // Only the sound and cooldown sit behind this check; the console line and chat message
        // above run whatever its value.
        if (!player.field_70170_p.field_72995_K) {
            player.field_70170_p.func_184148_a(null,
                    player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                    SoundEvents.field_187604_bf, SoundCategory.PLAYERS,
                    1.0f, 1.0f);
            // 60 ticks, which at the 20-per-second rate implied by Blue's 160-tick, 8-second
            // comment is 3 seconds.
            super.cooldownComponent.startCooldown(entity, 60.0f);
        }
    }
}
