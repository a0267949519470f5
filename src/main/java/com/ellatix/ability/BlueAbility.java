/*
 * Server-side use handler for a projectile ability: when a player uses it, it starts a 160-tick
 * cooldown, plays a low-pitched sound and spawns a BlueOrbEntity. The orb is placed at the same
 * start point Cleave and Dismantle call eye, passed the look direction scaled to
 * BlueOrbEntity.ORB_SPEED together with the caster through init, and only then added to the world.
 * What the orb does after spawning is handled in BlueOrbEntity.
 */
package com.ellatix.ability;

import com.ellatix.EllaTixMod;
import com.ellatix.entity.BlueOrbEntity;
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

/**
 * Lapse: Blue
 *
 * Fires an orb of gravitational attraction forward from the caster's eyes.
 */
public class BlueAbility extends Ability {

    /**
     * Single shared core; EllaTixMod registers this exact object as ellatix:blue, and the
     * constructor reference lets the core create BlueAbility instances.
     */
    public static final AbilityCore<BlueAbility> INSTANCE =
            new AbilityCore.Builder<>(
                    "Lapse: Blue",
                    AbilityCategory.DEVIL_FRUITS,
                    BlueAbility::new
            )
                    .setIcon(new ResourceLocation(EllaTixMod.MOD_ID,
                            "textures/abilities/blue.png"))

                    .setSourceHakiNature(SourceHakiNature.HARDENING)

                    .addAdvancedDescriptionLine((entity, ability) -> {
                        return new StringTextComponent("Fires a blue orb of gravitational attraction that pulls nearby entities toward the impact point.");
                    })

                    .build();

    public BlueAbility(final AbilityCore<BlueAbility> abilityCore) {
        super(abilityCore);
        this.isNew = true;
        // onUse is the only behaviour hooked up; no tick event is added.
        super.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Non-player users return before the cooldown, so for them nothing happens and the ability
        // stays ready.
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Returning here, before startCooldown, means the cooldown, sound and spawn only happen on
        // the path where this flag is false.
        if (player.field_70170_p.field_72995_K) return;

        // ── Cooldown ─────────────────────────────────────────────────────
        super.cooldownComponent.startCooldown(entity, 160.0f); // 8 second cooldown

        // ── Sound: lower pitch for blue orb ──────────────────────────────
        player.field_70170_p.func_184148_a(null,
                player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187544_ad, SoundCategory.PLAYERS,
                1.2f, 0.5f);

        // ── Summon the BlueOrbEntity ─────────────────────────────────────
        BlueOrbEntity orb = ModEntities.BLUE_ORB.get().func_200721_a(player.field_70170_p);
        if (orb == null) return;  // defensive guard

        Vector3d startPos = player.func_174824_e(1.0f);
        orb.func_70107_b(startPos.field_72450_a, startPos.field_72448_b, startPos.field_72449_c);

        // The look vector goes through func_72432_b before scaling, so the orb's speed comes from
        // ORB_SPEED alone.
        Vector3d dir = player.func_70040_Z().func_72432_b().func_186678_a(BlueOrbEntity.ORB_SPEED);
        // init runs before the entity is added, so the orb enters the world already carrying its
        // direction and owner.
        orb.init(dir, player);
        player.field_70170_p.func_217376_c(orb);
    }
}
