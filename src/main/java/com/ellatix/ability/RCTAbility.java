/*
 * Runs a toggled healing effect on the server. A press with health below max sets an active flag
 * and a zero healed total in the player's persistent data, and stops the cooldowns of the player's
 * equipped and passive abilities. A press while active clears the flag. While the flag is set,
 * each tick heals up to HEAL_PER_TICK and adds that amount to the stored total. When the total
 * reaches MAX_HEAL or health is full, the flag is cleared, the cooldown starts and the total is
 * reported in chat; death only clears the flag.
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
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;

/**
 * Reverse Cursed Technique (RCT) — Cursed Energy healing.
 * Restores health at 0.5 HP/tick, up to 600 HP total.
 * 60-second cooldown — can be cancelled by pressing the ability button again.
 * Resets the cooldowns of the player's other abilities on activation.
 */
public class RCTAbility extends Ability {

    /**
     * At this rate MAX_HEAL takes 600 / 0.5 = 1200 healing ticks, so one activation can last up to
     * 60 seconds at 20 ticks per second.
     */
    public static final float HEAL_PER_TICK = 0.5F;
    public static final float MAX_HEAL      = 600F;
    public static final float COOLDOWN_TICKS = 1200f; // 60 seconds

    private static final String NBT_ACTIVE = "lf_rct_active";
    /**
     * Running total of health applied during this activation, stored as a float and reset to 0 on
     * each activation.
     */
    private static final String NBT_HEALED = "lf_rct_healed";

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder("RCT", AbilityCategory.DEVIL_FRUITS, RCTAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/rct.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Reverses the flow of Cursed Energy to rapidly heal wounds sustained in battle."))
                    .build();

    public RCTAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
        super.addTickEvent(this::onTick);
    }

    // -----------------------------------------------------------------------
    // USE — cancel if already active, otherwise activate healing
    // -----------------------------------------------------------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // Cancel if already healing
        if (isRCTActive(player)) {
            // Cancelling only clears the flag, and no cooldown starts here. The same holds when
            // the player dies, so the cooldown is set only in onTick's finish branch.
            stopRCT(player);
            player.func_145747_a(new StringTextComponent("RCT: Cancelled").func_240699_a_(TextFormatting.GRAY), player.func_110124_au());
            return;
        }

        // Don't start if already at full health
        if (player.func_110143_aJ() >= player.func_110138_aP()) {
            player.func_145747_a(new StringTextComponent("RCT: Already at full health").func_240699_a_(TextFormatting.YELLOW), player.func_110124_au());
            return;
        }

        // The flag and the zero total are written before cooldowns are reset, so the next tick
        // starts healing from a total of 0.
        player.getPersistentData().func_74757_a(NBT_ACTIVE, true);
        player.getPersistentData().func_74776_a(NBT_HEALED, 0F);

        // Reset the cooldowns of all equipped and passive abilities
        AbilityDataCapability.get(player).getEquippedAndPassiveAbilities().forEach(entry -> {
            // Only entries that are Ability instances and currently on cooldown have their
            // cooldown stopped; the others are skipped.
            if (entry instanceof Ability) {
                Ability cooldownAbility = (Ability) entry;
                if (cooldownAbility.isOnCooldown()) {
                    cooldownAbility.stopCooldown(player);
                }
            }
        });
        player.func_145747_a(new StringTextComponent("\u00e2\u0153\u00a6 RCT: Healing...").func_240699_a_(TextFormatting.GREEN), player.func_110124_au());

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(),
                player.func_226281_cx_(), SoundEvents.field_187802_ec,
                SoundCategory.PLAYERS, 0.6F, 1.8F);
    }

    // -----------------------------------------------------------------------
    // TICK — apply healing until MAX_HEAL is restored or health is full
    // -----------------------------------------------------------------------

    private void onTick(LivingEntity entity, IAbility ability) {
        // Healing and NBT writes happen only on the server.
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;

        if (!isRCTActive(player)) return;

        // Stop if player died
        if (!player.func_70089_S()) { stopRCT(player); return; }

        // Reads the total written by onUse and by earlier ticks. It is compared before this tick's
        // healing is added.
        float healed = player.getPersistentData().func_74760_g(NBT_HEALED);

        // Stop when max heal reached or already full HP
        if (healed >= MAX_HEAL || player.func_110143_aJ() >= player.func_110138_aP()) {
            // Because the check runs before healing, the tick that fills health still heals. The
            // stop, the cooldown and the message come on the following tick.
            stopRCT(player);
            super.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);
            // The float total is rounded for display, so 37.4 restored is reported as 37.
            player.func_145747_a(new StringTextComponent("\u00e2\u0153\u00a6 RCT: Done (" + Math.round(healed) + " HP restored)").func_240699_a_(TextFormatting.GREEN), player.func_110124_au());
            return;
        }

        // Apply healing (capped so we never exceed max health)
        float actual = Math.min(HEAL_PER_TICK, player.func_110138_aP() - player.func_110143_aJ());
        // With health 19.8 of 20, the cap gives min(0.5, 0.2) = 0.2, so 0.2 is healed and added to
        // the total instead of 0.5.
        player.func_70691_i(actual);
        // Adds the capped amount passed to heal, not a value read back from health.
        player.getPersistentData().func_74776_a(NBT_HEALED, healed + actual);

        // Green sparkles every 4 ticks
        if (player.field_70173_aa % 4 == 0 && player.field_70170_p instanceof ServerWorld) {
            // Sends 3 particles per burst from the server, one block above the feet, with spread
            // 0.3, 0.5 and 0.3 on x, y and z and speed 0.05.
            ServerWorld world = (ServerWorld) player.field_70170_p;
            world.func_195598_a(ParticleTypes.field_197632_y,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                    3, 0.3, 0.5, 0.3, 0.05);
        }
    }

    // -----------------------------------------------------------------------
    // HELPERS
    // -----------------------------------------------------------------------

    private void stopRCT(PlayerEntity player) {
        // Only clears the flag; the healed total stays stored until the next activation overwrites
        // it with 0.
        player.getPersistentData().func_74757_a(NBT_ACTIVE, false);
    }

    /**
     * Static read of the flag shared by onUse and onTick; a missing key reads as false.
     */
    private static boolean isRCTActive(PlayerEntity player) {
        return player.getPersistentData().func_74767_n(NBT_ACTIVE);
    }
}
