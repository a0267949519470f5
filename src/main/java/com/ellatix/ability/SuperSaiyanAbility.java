/*
 * Toggles a timed transformation whose state is stored in the player's persistent NBT data. onUse,
 * on the server, either ends an active form or starts one by setting the flag and tick counter,
 * replacing the aura and sending a chat note that mentions a combo when KaiokenAbility also
 * reports active. onTick counts the stored ticks down and reapplies two potion effects each
 * second, with a stronger first effect during the combo. deactivate clears the flag and counter
 * and starts the cooldown, so the cooldown runs only after the form ends.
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

public class SuperSaiyanAbility extends Ability
{
    /**
     * Both keys live in the player's persistent data, so the state belongs to the player rather
     * than to this ability object; the static isActive reads the same flag.
     */
    public static final String NBT_KEY = "saiyan_ssj";
    public static final String NBT_TICKS_LEFT = "saiyan_ssj_ticks";
    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second, counted down once per onTick call
     * while active.
     */
    public static final int DURATION_TICKS = 30 * 20;
    /**
     * 2400 ticks, matching the 120 s shown in the deactivate chat message.
     */
    public static final float COOLDOWN_TICKS = 120 * 20;

    public static final AbilityCore<SuperSaiyanAbility> INSTANCE = new AbilityCore.Builder<SuperSaiyanAbility>(
            "Super Saiyan",
            AbilityCategory.DEVIL_FRUITS,
            SuperSaiyanAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/super_saiyan.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                    (entity, ability) -> new StringTextComponent("Transforms into a Super Saiyan, dramatically boosting all combat stats."))
            .build();

    public SuperSaiyanAbility(AbilityCore core)
    {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::onTick);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // Tag the player as a saiyan fruit owner.
        player.getPersistentData().func_74757_a("saiyan_fruit_owner", true);

        // Using the ability again while transformed ends it early and starts the full cooldown.
        if (isActive(player))
        {
            deactivate(player, entity);
            return;
        }

        setActive(player, true);
        // Each fresh activation resets the counter to the full 600 ticks.
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, DURATION_TICKS);

        // Spawn visual aura (type 1)
        spawnAura(player);

        // Only the chat text depends on the combo here; the stronger effect itself is chosen in
        // onTick every second.
        String comboNote = KaiokenAbility.isActive(player)
                ? "SSJ: ACTIVE [KAIOKEN COMBO - Strength III!]" : "SSJ: ACTIVE";
        player.func_145747_a(
                new StringTextComponent(comboNote).func_240699_a_(TextFormatting.YELLOW),
                player.func_110124_au());

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_206938_K, SoundCategory.PLAYERS, 1.0F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Ticks while inactive do nothing, so the counter is decremented only during the form.
        if (!isActive(player)) return;

        // Reads the counter and writes back one less; starting from 600, the form ends on the
        // 600th active tick, when the value reaches 0.
        int ticksLeft = player.getPersistentData().func_74762_e(NBT_TICKS_LEFT) - 1;
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, ticksLeft);

        if (ticksLeft <= 0)
        {
            deactivate(player, entity);
            return;
        }

        // Refresh potion effects every second (40 ticks duration so no flicker)
        if (player.field_70173_aa % 20 == 0)
        {
            boolean combo = KaiokenAbility.isActive(player);
            // Amplifier 2 during the Kaioken combo and 1 otherwise; the chat note calls the combo
            // level III.
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 40, combo ? 2 : 1, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76429_m, 40, 0, false, false));
        }
    }

    /**
     * Shared by the manual toggle-off and by expiry, so both start the same cooldown and send the
     * same "expired" message.
     */
    private void deactivate(PlayerEntity player, LivingEntity entity)
    {
        setActive(player, false);
        player.getPersistentData().func_74768_a(NBT_TICKS_LEFT, 0);
        this.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);
        player.func_145747_a(
                new StringTextComponent("SSJ: expired (120s cooldown)").func_240699_a_(TextFormatting.GRAY),
                player.func_110124_au());
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_206940_M, SoundCategory.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Public and static so the state can be queried without an ability instance.
     */
    public static boolean isActive(PlayerEntity player)
    {
        return player.getPersistentData().func_74767_n(NBT_KEY);
    }

    public static void setActive(PlayerEntity player, boolean v)
    {
        player.getPersistentData().func_74757_a(NBT_KEY, v);
    }

    private void spawnAura(PlayerEntity player)
    {
        if (player.field_70170_p.field_72995_K) return;
        // Remove any nearby Super Saiyan auras first
        player.field_70170_p.func_175647_a(AuraEntity.class,
                player.func_174813_aQ().func_186662_g(2.0),
                e -> e.getAuraType() == AuraEntity.TYPE_SSJ)
                .forEach(e -> e.func_70106_y());
        AuraEntity aura = ModEntities.AURA.get().func_200721_a(player.field_70170_p);
        // If no entity is created, no aura spawns, although the old auras have already been
        // removed.
        if (aura == null) return;
        aura.init(player, AuraEntity.TYPE_SSJ);
        aura.func_70107_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());
        player.field_70170_p.func_217376_c(aura);
    }
}
