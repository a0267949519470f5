/*
 * Fires a projectile from the player's eye position along the look direction and puts the ability
 * on cooldown. Only server-side uses by players do anything. Each use starts the cooldown, plays
 * two sounds at the caster's feet, and then adds a new FugaProjectileEntity whose flight and
 * impact are handled by that entity.
 */
package com.ellatix.ability;

import com.ellatix.entity.FugaProjectileEntity;
import com.ellatix.entity.ModEntities;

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

// ---------------------------------------------------------------------------
// Fuga — wind arrow of cursed energy that explodes on impact.
//
// Spawns a FugaProjectileEntity at the caster's eyes, launched along the look
// direction at 3.2 blocks/tick.
// ---------------------------------------------------------------------------
public class FugaAbility extends Ability {
    /**
     * Cooldown of 280 ticks, 14 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 280F;

    public static final AbilityCore INSTANCE = new AbilityCore.Builder(
            "Fuga",
            AbilityCategory.DEVIL_FRUITS,
            FugaAbility::new
    )
    .setIcon(new ResourceLocation("ellatix", "textures/abilities/fuga.png"))
    .setSourceHakiNature(SourceHakiNature.HARDENING)
    .addAdvancedDescriptionLine((entity, ability) -> new StringTextComponent(
            "Fires a wind arrow of cursed energy that detonates into an orange explosion sphere on impact."
    ))
    .build();

    /**
     * Only a use callback is registered, so all of the ability's work happens at the moment of
     * use.
     */
    public FugaAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Client-side calls stop here, so the cooldown, sounds and spawn each happen once, on the
        // server.
        if (player.field_70170_p.field_72995_K) return;

        // The cooldown starts before the projectile is created, so a failed creation below still
        // costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_206938_K, SoundCategory.PLAYERS, 1.5f, 0.4f);
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_187606_E, SoundCategory.PLAYERS, 2.0f, 0.5f);

        FugaProjectileEntity proj =
            ModEntities.FUGA_PROJECTILE.get().func_200721_a(player.field_70170_p);
        // Returning here leaves the cooldown and both sounds already applied.
        if (proj == null) return;

        // A partial tick of 1 gives the current eye position rather than one interpolated toward
        // the previous tick.
        Vector3d eye = player.func_174824_e(1f);
        proj.func_70107_b(eye.field_72450_a, eye.field_72448_b, eye.field_72449_c);
        // The look vector is normalized to length 1 before scaling, so the launch speed equals
        // SPEED whatever the pitch; the player is passed as owner.
        proj.init(player.func_70040_Z().func_72432_b().func_186678_a(FugaProjectileEntity.SPEED), player);

        // Position and velocity are set before the entity joins the world, so its first tick
        // already starts from the eyes.
        player.field_70170_p.func_217376_c(proj);
    }
}
