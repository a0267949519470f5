/*
 * Spawns a MaximumBlueOrbEntity a fixed distance along the player's look vector, keeps a
 * continuous state running while the orb lives, and freezes the orb in place when that state ends.
 * A use toggles the ContinuousComponent. Its start event spawns the orb and records its UUID. Each
 * tick checks that the orb still exists and enforces the hold cap. The end event makes the orb
 * stationary, starts the cooldown and clears the UUID. The UUID field is the only link between
 * these events and is resolved in the server world on each access.
 */
package com.ellatix.ability;

import com.ellatix.entity.MaximumBlueOrbEntity;
import com.ellatix.entity.ModEntities;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Maximum Blue — spawns a blue orb in front of the player.
 * Using the ability again, or holding it for MAX_HOLD_TICKS, ends it and leaves the orb stationary.
 */
public class MaximumBlueAbility extends Ability {

    /**
     * Measured from the eye position; the look vector is unit length, so looking straight down
     * from eyes at y 65.6 puts the orb at y 60.6.
     */
    private static final float ORB_DISTANCE  = 5.0f;   // blocks in front of player at spawn
    /**
     * Compared with getContinueTime using >=, so continuity stops on the first tick the counter
     * reaches 100.
     */
    private static final float MAX_HOLD_TICKS = 100.0f; // 5s safety cap

    public static final AbilityCore<MaximumBlueAbility> INSTANCE =
        new AbilityCore.Builder<>("Maximum Blue", AbilityCategory.DEVIL_FRUITS, MaximumBlueAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/blue.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                (entity, ability) ->
                    new StringTextComponent("Amplifies Lapse: Blue to its peak, creating a massive " +
                        "gravitational implosion at extreme range."))
            .build();

    private final ContinuousComponent contComp;
    /**
     * Null whenever no orb is tracked. onStart sets it, onEnd clears it, and it is read only
     * through getOrb.
     */
    private UUID activeOrbUUID = null;

    public MaximumBlueAbility(AbilityCore<MaximumBlueAbility> core) {
        super(core);
        this.isNew = true;

        contComp = new ContinuousComponent(this);
        contComp.addStartEvent(this::onStart);
        contComp.addTickEvent(this::onTick);
        contComp.addEndEvent(this::onEnd);
        super.addComponents(contComp);

        // Runs only on the server. A use while continuous stops the hold, and any other use starts
        // it.
        super.addUseEvent((entity, ability) -> {
            if (entity.field_70170_p.field_72995_K) return;
            if (contComp.isContinuous()) {
                contComp.stopContinuity(entity);
            } else {
                contComp.triggerContinuity(entity, 0f);
            }
        });
    }

    // --- Start: spawn orb at distance --------------------------------------

    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        ServerWorld serverWorld = (ServerWorld) player.field_70170_p;

        Vector3d spawnPos = player.func_174824_e(1.0f)
            .func_178787_e(player.func_70040_Z().func_186678_a(ORB_DISTANCE));

        MaximumBlueOrbEntity orb = ModEntities.MAXIMUM_BLUE_ORB.get().func_200721_a(serverWorld);
        // If no instance is created, the method returns before activeOrbUUID is set, so the first
        // onTick finds no orb and stops continuity.
        if (orb == null) return;
        orb.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
        orb.initManual(player);
        serverWorld.func_217376_c(orb);
        // The UUID is stored rather than the entity reference, so a removed or dead orb later
        // reads as null through getOrb.
        activeOrbUUID = orb.func_110124_au();

        // Charge-up sound
        serverWorld.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_187544_ad, SoundCategory.PLAYERS, 1.0f, 0.5f);
    }

    // --- Tick: safety cap -------------------------------------------------

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        MaximumBlueOrbEntity orb = getOrb((ServerWorld) entity.field_70170_p);
        // Covers the orb dying or being removed mid-hold. Because getOrb returns null here, onEnd
        // will not start the cooldown either.
        if (orb == null) {
            // Orb gone unexpectedly — deactivate cleanly
            contComp.stopContinuity(entity);
            return;
        }

        if (contComp.getContinueTime() >= MAX_HOLD_TICKS) {
            contComp.stopContinuity(entity);
        }
    }

    // --- End: orb becomes stationary ---------------------------------------

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;
        ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;

        MaximumBlueOrbEntity orb = getOrb(serverWorld);
        // Cooldown starts only when a live orb that is not yet stationary is frozen, so a hold
        // that lost its orb ends without cooldown.
        if (orb != null && orb.func_70089_S() && !orb.isStationary()) {
            orb.setStationary();
            super.cooldownComponent.startCooldown(entity, 400f); // 20s cooldown
        }
        // Cleared in every case, so the next start tracks a fresh orb.
        activeOrbUUID = null;
    }

    private MaximumBlueOrbEntity getOrb(ServerWorld world) {
        if (activeOrbUUID == null) return null;
        Entity e = world.func_217461_a(activeOrbUUID);
        // A UUID that resolves to a dead entity, or to one of another type, yields null.
        if (e instanceof MaximumBlueOrbEntity && e.func_70089_S()) return (MaximumBlueOrbEntity) e;
        return null;
    }
}
