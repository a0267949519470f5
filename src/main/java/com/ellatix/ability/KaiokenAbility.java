/*
 * Toggles a timed server-side power-up whose state lives only in the player's persistent NBT: a
 * boolean under NBT_KEY and a countdown under NBT_TICKS_LEFT. onUse either starts it (setting the
 * flag, loading DURATION_TICKS, spawning an aura and announcing it) or, if it is already on, ends
 * it through deactivate. onTick counts the timer down once per tick and refreshes a short potion
 * effect each second unless Super Saiyan is active. At zero it calls deactivate, which clears both
 * keys and starts the cooldown. The static isActive and setActive expose the same flag, which
 * KiBeamAbility reads for its damage multiplier.
 */
package com.ellatix.ability;

import com.ellatix.entity.AuraEntity;
import com.ellatix.entity.ModEntities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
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

public class KaiokenAbility extends Ability {

    public static final String NBT_KEY = "saiyan_kaioken";
    public static final String NBT_TICKS_LEFT = "saiyan_kk_ticks";
    /**
     * 600 ticks is 30 seconds at the game's 20 ticks per second; onTick lowers it by one per tick.
     */
    public static final int DURATION_TICKS = 600;
    /**
     * Passed to startCooldown in deactivate; 2400 at 20 ticks per second is the 120 seconds quoted
     * in the expiry message.
     */
    public static final float COOLDOWN_TICKS = 2400f;

    /**
     * Registered descriptor that hands the library this class's constructor along with the name,
     * category, icon, haki nature and tooltip line.
     */
    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder(
                    "Kaioken",
                    AbilityCategory.DEVIL_FRUITS,
                    KaiokenAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/kaioken.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Pushes the body beyond its limits, multiplying speed and power at the cost of health."))
                    .build();

    /**
     * Hooks onUse to the toggle and onTick to the countdown; without the tick hook the timer would
     * never reach zero and the flag would stay set.
     */
    public KaiokenAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
        super.addTickEvent(this::onTick);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // State changes, spawns and messages happen on the server only; the client-side call
        // returns here.
        if (player.field_70170_p.field_72995_K) return;
        // Sets the shared owner flag on every server-side use, whether this call turns the ability
        // on or off.
        player.getPersistentData().func_74757_a("saiyan_fruit_owner", true);
        // A second use while running ends it early through the same path as expiry, so the
        // cooldown starts then too.
        if (isActive(player)) {
            deactivate(player, entity);
            return;
        }
        setActive(player, true);
        // Each activation reloads the full duration, whatever value the key held before.
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, DURATION_TICKS);
        spawnAura(player);
        // The chat text depends on Super Saiyan at the moment of activation only; it is not
        // rechecked later.
        String msg = SuperSaiyanAbility.isActive(player)
                ? "\u00f0\u0178\u201d\u00b4 Kaioken: ACTIVE  [SSJ COMBO \u00e2\u20ac\u201d Strength III!]"
                : "\u00f0\u0178\u201d\u00b4 Kaioken: ACTIVE";
        player.func_145747_a(new StringTextComponent(msg).func_240699_a_(TextFormatting.RED), player.func_110124_au());
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.6f, 1.8f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (!isActive(player)) return;

        // Decrement and write back each tick; the count is stored on the player rather than on
        // this ability object.
        int left = player.getPersistentData().func_74762_e(NBT_TICKS_LEFT) - 1;
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, left);

        // Example: starting from 600, the 600th tick writes 0 and deactivates here.
        if (left <= 0) {
            deactivate(player, entity);
            return;
        }

        // Uses the player's own tick age, so refreshes fall on multiples of 20 of that age rather
        // than counting from activation. Each refresh lasts 40 ticks and overlaps the next by 20,
        // so the effect doesn't lapse. Amplifier 0 is level I, with ambient and particles off.
        if (player.field_70173_aa % 20 == 0) {
            boolean combo = SuperSaiyanAbility.isActive(player);
            // While Super Saiyan is active, this ability applies no effect of its own.
            if (!combo)
                player.func_195064_c(new EffectInstance(Effects.field_76420_g, 40, 0, false, false));
        }
    }

    /**
     * Shared by manual stop and expiry: clears the flag, zeroes the timer and starts the cooldown
     * before sending the message and sound.
     */
    private void deactivate(PlayerEntity player, LivingEntity entity) {
        setActive(player, false);
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, 0);
        super.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);
        player.func_145747_a(new StringTextComponent("\u00f0\u0178\u201d\u00b4 Kaioken: expired (120s cooldown)").func_240699_a_(TextFormatting.GRAY), player.func_110124_au());
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_206940_M, SoundCategory.PLAYERS, 1.0f, 1.4f);
    }

    /**
     * A missing key reads as false, so a player who never used the ability counts as inactive.
     */
    public static boolean isActive(PlayerEntity player) { return player.getPersistentData().func_74767_n(NBT_KEY); }
    public static void setActive(PlayerEntity player, boolean v) { player.getPersistentData().func_74757_a(NBT_KEY, v); }

    /**
     * Spawns a fresh aura on the server, first removing Kaioken-type auras within the player's box
     * grown by 2 blocks on every side, so repeated activations don't stack them.
     */
    private void spawnAura(PlayerEntity player) {
        if (player.field_70170_p.field_72995_K) return;
        // Remove any nearby aura of this type before spawning a new one
        player.field_70170_p.func_175647_a(
                AuraEntity.class,
                player.func_174813_aQ().func_186662_g(2.0),
                e -> e.getAuraType() == AuraEntity.TYPE_KAIOKEN
        ).forEach(e -> e.func_70106_y());
        AuraEntity aura =
                ModEntities.AURA.get().func_200721_a(player.field_70170_p);
        // If the entity type fails to create one, no aura appears, but the ability stays active.
        if (aura == null) return;
        aura.init(player, AuraEntity.TYPE_KAIOKEN);
        aura.func_70107_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
        player.field_70170_p.func_217376_c(aura);
    }
}
