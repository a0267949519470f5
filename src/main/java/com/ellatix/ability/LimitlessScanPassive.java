/*
 * Declares a passive ability whose only members are the static INSTANCE core and a constructor
 * that forwards the core to PassiveAbility2, so any runtime effect comes from that superclass.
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
 * Cursed Energy Scan — passively reads the signatures of nearby entities.
 */
public class LimitlessScanPassive extends PassiveAbility2 {

    /**
     * The tooltip is fixed text from a lambda that reads neither the entity nor the ability, so it
     * names no actual entity values.
     */
    public static final AbilityCore<LimitlessScanPassive> INSTANCE =
        new AbilityCore.Builder<>("Cursed Energy Scan", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, LimitlessScanPassive::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/domain_expansion.png"))
            .setSourceHakiNature(SourceHakiNature.UNKNOWN)
            .addAdvancedDescriptionLine(
                (entity, ability) ->
                    new StringTextComponent("Passively reads the cursed energy signature of nearby entities, " +
                        "revealing their Devil Fruit, race, fighting style, and Doriki."))
            .build();

    /**
     * Performs no scanning itself; it only passes the core built above to the superclass.
     */
    public LimitlessScanPassive(AbilityCore<LimitlessScanPassive> core) {
        super(core);
    }
}
