/*
 * Casts a 12-block ray from the player's eye along the look direction. It hits the nearest living
 * entity whose bounding box the ray crosses or, on a miss, damages entities in a box around the
 * ray's end point. onUse starts the cooldown first, builds the eye and end points, and asks
 * findTarget for the closest crossing. On a hit it deals DAMAGE through LimitlessDamage, sets
 * upward velocity and spawns particles. On a miss it plays effects and deals 150 to nearby living
 * entities other than the player. Both paths run only on the server.
 */
package com.ellatix.ability;

import com.ellatix.util.LimitlessDamage;

import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Open — strikes the nearest entity on the player's line of sight within RANGE,
 * launches it skyward and deals a fixed 300-HP cursed energy burst.
 * On a miss, every living entity within 4 blocks of the end point takes 150 damage.
 */
public class OpenAbility extends Ability {

    private static final float DAMAGE    = 300.0f;
    private static final float RANGE     = 12.0f;
    private static final float COOLDOWN  = 500.0f;

    public static final AbilityCore<OpenAbility> INSTANCE =
        new AbilityCore.Builder<>("Open", AbilityCategory.DEVIL_FRUITS, OpenAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/open.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                (entity, ability) ->
                    new StringTextComponent("Opens a rift with cursed energy, tearing through space itself."))
            .build();

    public OpenAbility(AbilityCore<OpenAbility> core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // Started before targeting, so a miss also costs the full cooldown.
        super.cooldownComponent.startCooldown(entity, COOLDOWN);
        ServerWorld world = (ServerWorld) player.field_70170_p;
        Vector3d eye = player.func_174824_e(1.0f);
        // Normalised before scaling so end lies exactly RANGE blocks from the eye; looking along
        // +X from (0,65,0) gives end (12,65,0).
        Vector3d look = player.func_70040_Z().func_72432_b();
        Vector3d end = eye.func_178787_e(look.func_186678_a(RANGE));

        LivingEntity target = findTarget(world, player, eye, end);

        // The miss area is a cube of side 8 centred on end, so entities near its corners, up to
        // about 6.9 blocks away, are also hit. Only the caster is excluded.
        if (target == null) {
            // Miss — rift opens at the end point
            world.func_184148_a(null, end.field_72450_a, end.field_72448_b, end.field_72449_c,
                SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 2.0f, 1.5f);
            world.func_195598_a(ParticleTypes.field_197626_s, end.field_72450_a, end.field_72448_b, end.field_72449_c, 3, 0, 0, 0, 0);
            // AOE whiff at endpoint
            world.func_175647_a(LivingEntity.class,
                new AxisAlignedBB(end.field_72450_a - 4, end.field_72448_b - 4, end.field_72449_c - 4,
                    end.field_72450_a + 4, end.field_72448_b + 4, end.field_72449_c + 4), e -> e != player)
                .forEach(e -> e.func_70097_a(LimitlessDamage.of(player), 150.0f));
            // Keeps the miss path from falling through to the hit effects, which dereference
            // target.
            return;
        }

        // Hit — grab and smash
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_193777_bb, SoundCategory.PLAYERS, 2.0f, 0.5f);
        player.field_70170_p.func_184148_a(null, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
            SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 2.5f, 0.7f);

        // Core burst. It comes before the launch, so the hit's knockback cannot overwrite it.
        target.func_70097_a(LimitlessDamage.of(player), DAMAGE);

        // Launch straight up
        target.func_213293_j(0, 3.5, 0);
        // Flags the motion set above as changed so the new upward velocity is sent to clients.
        target.field_70133_I = true;
        world.func_195598_a(ParticleTypes.field_197626_s, target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 5, 0, 0, 0, 0);
        // Twenty separate calls, each with count 1 and a 0.5 spread, scatter single particles
        // around a point one block above the target's feet.
        for (int i = 0; i < 20; i++) {
            world.func_195598_a(ParticleTypes.field_197614_g,
                target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 1, 0.5, 0.5, 0.5, 0.2);
        }
    }

    /**
     * Returns the living entity, other than the player, whose bounding box the segment from eye to
     * end enters first.
     */
    private LivingEntity findTarget(ServerWorld world, PlayerEntity player,
                                    Vector3d eye, Vector3d end) {
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        // The segment's bounding box grown by 2 on every side serves as a coarse prefilter. For
        // example, eye (0,65,0) and end (12,65,0) give x -2..14, y 63..67 and z -2..2.
        AxisAlignedBB searchBox = new AxisAlignedBB(
            Math.min(eye.field_72450_a, end.field_72450_a) - 2, Math.min(eye.field_72448_b, end.field_72448_b) - 2, Math.min(eye.field_72449_c, end.field_72449_c) - 2,
            Math.max(eye.field_72450_a, end.field_72450_a) + 2, Math.max(eye.field_72448_b, end.field_72448_b) + 2, Math.max(eye.field_72449_c, end.field_72449_c) + 2);
        for (LivingEntity ent : world.func_175647_a(LivingEntity.class, searchBox,
                e -> e != player && e.func_70089_S())) {
            // Clips the segment against the entity's box; an empty result means the ray misses it
            // even though the entity lies inside the search box.
            Optional<Vector3d> hit = ent.func_174813_aQ().func_216365_b(eye, end);
            if (hit.isPresent()) {
                // Nearness is measured to the entry point on the box, not to the entity's centre.
                // The strict comparison keeps the first entity found on a tie.
                double dist = eye.func_72438_d(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = ent;
                }
            }
        }
        // Null when no box was crossed, which onUse treats as a miss.
        return closest;
    }
}
