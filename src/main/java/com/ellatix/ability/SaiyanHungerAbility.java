/*
 * Adds a fixed amount of food exhaustion to a player on each passive event. This runs on the
 * server only. It skips creative and spectator players, and players whose food level and
 * saturation are both zero.
 */
package com.ellatix.ability;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.FoodStats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Saiyan Metabolism — passive that adds extra food exhaustion every tick.
 */
public class SaiyanHungerAbility extends PassiveAbility2 {

    // How much extra exhaustion to add per tick above the normal drain.
    private static final float EXTRA_EXHAUSTION_PER_TICK = 0.01f;

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder("Saiyan Metabolism", AbilityCategory.DEVIL_FRUITS,
                    AbilityType.PASSIVE, SaiyanHungerAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/super_saiyan.png"))
                    .setSourceHakiNature(SourceHakiNature.UNKNOWN)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent("Saiyan bodies burn energy at twice the normal rate. Hunger depletes 2x faster."))
                    .build();

    public SaiyanHungerAbility(AbilityCore core) {
        super(core);
        // Tick rate 1.0 is set before the event is added; if the event then runs every tick, 0.01
        // × 20 = 0.2 exhaustion is added per second.
        setTickRate(1.0f);
        addDuringPassiveEvent(this::onTick);
    }

    private void onTick(LivingEntity entity) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Creative and spectator players get no extra exhaustion from this passive.
        if (player.func_184812_l_() || player.func_175149_v()) return;

        FoodStats food = player.func_71024_bL();
        // Exhaustion is added while either food or saturation is above zero. When both are zero,
        // nothing is added.
        if (food.func_75116_a() > 0 || food.func_75115_e() > 0) {
            // Vanilla turns each 4.0 of exhaustion into one point of saturation or food lost, so
            // at 0.01 per call that is one extra point every 400 calls.
            food.func_75113_a(EXTRA_EXHAUSTION_PER_TICK);
        }
    }
}
