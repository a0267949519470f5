/*
 * Declares a passive Devil Fruit ability that adds no behaviour of its own: the static INSTANCE
 * core carries its name, icon, haki nature and tooltip line, and the constructor only hands that
 * core to PassiveAbility2.
 */
package com.ellatix.ability;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Infinite Perception — passive night vision ability.
 */
public class LimitlessNightVisionPassive extends PassiveAbility2 {

    /**
     * Built once at class load with LimitlessNightVisionPassive::new as the factory; the tooltip
     * lambda ignores both entity and ability, so every holder sees the same line.
     */
    public static final AbilityCore<LimitlessNightVisionPassive> INSTANCE =
        new AbilityCore.Builder<>("Infinite Perception", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, LimitlessNightVisionPassive::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/infinity.png"))
            .setSourceHakiNature(SourceHakiNature.UNKNOWN)
            .addAdvancedDescriptionLine(
                (entity, ability) ->
                    new StringTextComponent("Infinity surrounds the user's senses \u00e2\u20ac\u201d darkness holds no secrets."))
            .build();

    public LimitlessNightVisionPassive(AbilityCore<LimitlessNightVisionPassive> core) {
        super(core);
    }
}
