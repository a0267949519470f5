/*
 * Launches one Ki blast projectile on each server-side use and keeps no state between uses. onUse
 * marks the player and starts a short cooldown. It then creates a KiBlastEntity at eye height,
 * aims it along the look direction at KiBlastEntity.ORB_SPEED, adds it to the world and plays the
 * shoot sound.
 */
package com.ellatix.ability;

import com.ellatix.entity.KiBlastEntity;
import com.ellatix.entity.ModEntities;
import com.ellatix.init.ModSounds;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class KiBlastAbility extends Ability {

    public static final AbilityCore INSTANCE =
            new AbilityCore.Builder(
                    "Ki Blast",
                    AbilityCategory.DEVIL_FRUITS,
                    KiBlastAbility::new)
                    .setIcon(new ResourceLocation("ellatix", "textures/abilities/ki_blast.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> new StringTextComponent(
                                    "Fires a dense ball of Ki energy that explodes powerfully on impact."))
                    .build();

    /**
     * Only a use handler is registered; nothing runs per tick once the projectile is out.
     */
    public KiBlastAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;
        entity.getPersistentData().func_74757_a("saiyan_fruit_owner", true);

        // The cooldown starts before the entity is created, so it applies even when creation
        // returns null and nothing fires.
        super.cooldownComponent.startCooldown(entity, 10f);

        KiBlastEntity blast = ModEntities.KI_BLAST.get().func_200721_a(player.field_70170_p);
        if (blast == null) return;

        Vector3d start = player.func_174824_e(1f);
        blast.func_70107_b(start.field_72450_a, start.field_72448_b, start.field_72449_c);
        // The look vector is normalized before scaling, so the launch speed equals ORB_SPEED at
        // any pitch.
        blast.init(player.func_70040_Z().func_72432_b().func_186678_a(KiBlastEntity.ORB_SPEED), player);
        // init runs before the entity joins the world, so it enters already set up.
        player.field_70170_p.func_217376_c(blast);

        // The sound plays at the player's position, not at the eye-height spawn point.
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), ModSounds.KI_BLAST_SHOOT.get(), SoundCategory.PLAYERS, 1.0F, 1.0f);
    }
}
