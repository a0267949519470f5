/*
 * Fires one fast slash projectile along the player's look direction. onUse acts only for players
 * on the server: it starts the cooldown and plays two sounds. It then creates a SukunaSlashEntity
 * at eye height and initialises it with a velocity of length SPEED, the player as owner and the
 * world-cut type before adding it to the world.
 */
package com.ellatix.ability;

import com.ellatix.entity.ModEntities;
import com.ellatix.entity.SukunaSlashEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class WorldCuttingAbility extends Ability
{
    /**
     * Length of the velocity handed to the slash; the look vector is normalised first, so the
     * length is exactly this value.
     */
    private static final float SPEED = 5.0F;
    /**
     * 18 * 20 = 360, the same seconds-times-20 form used for SuperSaiyanAbility's tick constants.
     */
    private static final float COOLDOWN = 18 * 20;

    public static final AbilityCore<WorldCuttingAbility> INSTANCE = new AbilityCore.Builder<WorldCuttingAbility>(
            "World Cutting Slash",
            AbilityCategory.DEVIL_FRUITS,
            WorldCuttingAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/world_cutting.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                (entity, ability) -> new StringTextComponent("Delivers a colossal slash that tears through the world across an enormous range."))
            .build();

    public WorldCuttingAbility(AbilityCore core)
    {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;
        // Started before the entity is created, so the cooldown applies even if creating the slash
        // returns null.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 3.0F, 0.4F);
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187754_de, SoundCategory.PLAYERS, 1.0F, 1.2F);

        // Example: looking straight along +x gives (1, 0, 0), scaled to (5, 0, 0).
        Vector3d vel = player.func_70040_Z().func_72432_b().func_186678_a(SPEED);
        // Eye position with partial ticks 1.0, so the slash starts at head height rather than at
        // the feet.
        Vector3d start = player.func_174824_e(1.0F);
        SukunaSlashEntity slash = ModEntities.SUKUNA_SLASH.get().func_200721_a(player.field_70170_p);
        if (slash == null) return;
        slash.func_70107_b(start.field_72450_a, start.field_72448_b, start.field_72449_c);
        // The position is set before init and the entity is added last, the same order spawnTile
        // uses for web tiles.
        slash.init(vel, player, SukunaSlashEntity.TYPE_WORLD_CUT);
        player.field_70170_p.func_217376_c(slash);
    }
}
