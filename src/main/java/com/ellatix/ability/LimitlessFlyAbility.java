/*
 * Defines a passive flight ability by extending the library's FlyAbility and overriding three of
 * its hooks: height difference, speed multiplier and particle effects. The constructor only
 * forwards the core, so all flight handling comes from FlyAbility with these values plugged in.
 * Unlike the other abilities here, it registers no use or tick handlers of its own.
 */
package com.ellatix.ability;

import com.ellatix.init.LimitlessFlightEffects;

import java.util.function.Supplier;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class LimitlessFlyAbility extends FlyAbility {

    /**
     * Built with AbilityType.PASSIVE, whereas the other abilities here pass no type to the
     * builder.
     */
    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder(
                    "Limitless Flight",
                    AbilityCategory.DEVIL_FRUITS,
                    AbilityType.PASSIVE,
                    LimitlessFlyAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/infinity.png"))
                    .setSourceHakiNature(SourceHakiNature.UNKNOWN)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Passively grants the ability to fly using Infinity to repel gravity, with no altitude limit."))
                    .build();

    public LimitlessFlyAbility(AbilityCore core) {
        super(core);
    }

    /**
     * Returns the largest int for every player, in line with the tooltip's claim of no altitude
     * limit.
     */
    @Override
    public int getHeightDifference(PlayerEntity player) { return Integer.MAX_VALUE; }

    /**
     * A multiplier of 1.0 leaves the parent's speed unscaled.
     */
    @Override
    public float getSpeedMultiplier(PlayerEntity player) { return 1.0f; }

    /**
     * Returns a raw Supplier, which is why the rawtypes warning is suppressed; it hands back the
     * static LIMITLESS_FLY entry rather than building a new one per call.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Supplier getParticleEffects() {
        return LimitlessFlightEffects.LIMITLESS_FLY;
    }
}
