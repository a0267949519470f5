/*
 * Builds a passive flight ability on the library's FlyAbility and overrides three of its hooks:
 * the allowed height difference, the speed multiplier and the particle effect supplier. The
 * overrides take a player but return the same values for every player.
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

/**
 * Saiyan Flight — custom fly ability with NO height cap.
 * Uses a 0.5 speed multiplier during flight.
 */
public class SaiyanFlyAbility extends FlyAbility {

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder("Saiyan Flight", AbilityCategory.DEVIL_FRUITS,
                    AbilityType.PASSIVE, SaiyanFlyAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/ki_blast.png"))
                    .setSourceHakiNature(SourceHakiNature.UNKNOWN)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent("Passively grants flight using Ki energy. Saiyans are natural fliers with no altitude cap."))
                    .build();

    public SaiyanFlyAbility(AbilityCore core) {
        super(core);
    }

    // No altitude cap — Saiyans fly as high as they want
    @Override
    public int getHeightDifference(PlayerEntity player) {
        // Returns the largest possible int for every player, the highest limit this method can
        // express.
        return Integer.MAX_VALUE;
    }

    // Flight speed multiplier
    @Override
    public float getSpeedMultiplier(PlayerEntity player) {
        // The same 0.5 for every player, whatever their state.
        return 0.5F;
    }

    // Custom flight particle effect
    @Override
    public Supplier getParticleEffects() {
        // Hands back the shared supplier from LimitlessFlightEffects instead of building an effect
        // here.
        return LimitlessFlightEffects.SAIYAN_FLY;
    }
}
