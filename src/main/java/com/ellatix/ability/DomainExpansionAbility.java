package com.ellatix.ability;

import com.ellatix.entity.DomainIconEntity;
import com.ellatix.entity.ModEntities;
import com.ellatix.util.LimitlessTickScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

// ---------------------------------------------------------------------------
// DOMAIN EXPANSION — Infinite Void
// Replaces a hollow spherical shell 20 blocks out from the caster with
// concrete. Unbreakable blocks and blocks with tile entities are skipped.
//
// Every living entity inside the sphere (except the caster) is stopped and
// receives movement-blocking, paralysis, weakening and slowing effects; mobs
// additionally have their AI disabled. The effects are refreshed every second.
//
// At expiry the shell is removed, the original blocks are restored and mob AI
// is re-enabled. Duration: 5 seconds.
// ---------------------------------------------------------------------------
public class DomainExpansionAbility extends Ability {

    /** Duration: 5 seconds. */
    public static final int STUN_DURATION_TICKS = 100;

    /** Dome radius in blocks from caster centre. */
    public static final int DOME_RADIUS = 20;

    /**
     * Cooldown is measured in ticks at 20 per second, so 3600 ticks is 3 minutes.
     */
    public static final float COOLDOWN_TICKS = 3600F; // 3 minutes

    public static final AbilityCore INSTANCE = new AbilityCore.Builder(
            "Domain Expansion: Infinite Void",
            AbilityCategory.DEVIL_FRUITS,
            DomainExpansionAbility::new
    )
    .setIcon(new ResourceLocation("ellatix", "textures/abilities/domain_expansion.png"))
    .setSourceHakiNature(SourceHakiNature.HARDENING)
    .addAdvancedDescriptionLine((entity, ability) -> new StringTextComponent(
            "Opens Infinite Void, trapping all enemies in a boundless expanse where they cannot move or act."
    ))
    .build();

    public DomainExpansionAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // The dome is built and blocks are swapped only on the server side. A client call returns
        // before the cooldown starts.
        if (player.field_70170_p.field_72995_K) return;

        ServerWorld world = (ServerWorld) player.field_70170_p;
        // The cooldown starts before any blocks change, so the ability cannot be used again while
        // this dome is still standing.
        this.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);

        // Flooring gives the block the caster stands in. For example, x = -3.4 becomes -4, where a
        // plain int cast would give -3.
        int cx = (int) Math.floor(player.func_226277_ct_());
        int cy = (int) Math.floor(player.func_226278_cu_());
        int cz = (int) Math.floor(player.func_226281_cx_());

        world.func_184148_a(null, cx, cy, cz,
            SoundEvents.field_187521_aK, SoundCategory.PLAYERS, 2.0f, 0.5f);

        // Build the dome, remembering the replaced blocks
        Map<BlockPos, BlockState> savedBlocks = buildDome(world, cx, cy, cz);

        // Spawn the icon from the domain-expansion entity type
        DomainIconEntity icon = ModEntities.DOMAIN_ICON.get().func_200721_a(world);
        // The entity type factory may return null. In that case the domain still runs without an
        // icon.
        if (icon != null) {
            icon.init(player);
            icon.func_70107_b(cx, cy + 1.0, cz);
            world.func_217376_c(icon);
        }

        // Apply immediate effects
        applyDomainEffects(world, player, cx, cy, cz);

        // Pulse every second, clean up at expiry
        LimitlessTickScheduler.schedule(STUN_DURATION_TICKS, tick -> {
            // The scheduler passes the tick index, so effects are refreshed at ticks 0, 20, 40, 60
            // and 80. Each refresh lasts 21 ticks, just past the next refresh, so the last one runs
            // out with the dome.
            if (tick % 20 == 0)
                applyDomainEffects(world, player, cx, cy, cz);
            // The last index is 99, so cleanup happens exactly once, at the end of the 100-tick
            // run.
            if (tick == STUN_DURATION_TICKS - 1) {
                // Remove the icon first
                if (icon != null && icon.func_70089_S())
                    icon.func_70106_y();
                // The shell is removed before mob AI is restored. Mobs are only re-enabled if they
                // are still inside the sphere at this moment. A mob that has left keeps its AI
                // disabled.
                removeDome(world, savedBlocks);
                // Re-enable AI for mobs inside the sphere
                world.func_72839_b(player, makeBB(cx, cy, cz))
                     .stream()
                     .filter(m -> m instanceof MobEntity)
                     .filter(m -> isInsideSphere(m, cx, cy, cz))
                     .forEach(m -> ((MobEntity) m).func_94061_f(false));
                // This closing sound plays at the original centre, not at the caster's current
                // position.
                world.func_184148_a(null, cx, cy, cz,
                    SoundEvents.field_187522_aL, SoundCategory.PLAYERS, 1.5f, 1.2f);
            }
        });
    }

    // ------------------------------------------------------------------
    // Dome construction & demolition
    // ------------------------------------------------------------------

    /**
     * Fills a hollow sphere shell with concrete.
     * Unbreakable blocks and blocks with tile entities are left untouched.
     * Returns the map of originally-replaced blocks for later restoration.
     */
    private static Map<BlockPos, BlockState> buildDome(ServerWorld world, int cx, int cy, int cz) {
        // Only positions that were actually changed to concrete are stored here. Restoring this
        // map never touches blocks that were skipped.
        Map<BlockPos, BlockState> saved = new HashMap<>();
        BlockState concrete = Blocks.field_196858_iR.func_176223_P();
        int R = DOME_RADIUS;
        // A radius of 20 ± 0.5 gives a shell one block thick. The squared bounds are 380.25 and
        // 420.25, so a cell at offset (20,0,0), with distSq 400, is included.
        double outerSq = (R + 0.5) * (R + 0.5);
        double innerSq = (R - 0.5) * (R - 0.5);

        for (int dx = -R; dx <= R; dx++) {
            for (int dy = -R; dy <= R; dy++) {
                for (int dz = -R; dz <= R; dz++) {
                    double distSq = dx*dx + dy*dy + dz*dz;
                    if (distSq < innerSq || distSq > outerSq) continue; // hollow shell only
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    // Heights outside 0 to 255 are skipped so that writes stay inside the world's
                    // build limits.
                    if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) continue;
                    BlockState original = world.func_180495_p(pos);
                    float hardness = original.func_185887_b(world, pos);
                    // A negative hardness marks an unbreakable block, and such blocks are never
                    // replaced.
                    if (hardness < 0) continue;       // unbreakable
                    // Blocks with a tile entity are skipped, because saving only the BlockState
                    // would lose their contents when restored.
                    if (original.func_177230_c().hasTileEntity(original)) continue;
                    saved.put(pos, original);
                    // Flag 3 sends a block update and notifies clients.
                    world.func_180501_a(pos, concrete, 3);
                }
            }
        }
        // If every cell was skipped, the map is empty and removeDome does nothing.
        return saved;
    }

    /** Restores all saved blocks. Skips any that have been further modified. */
    private static void removeDome(ServerWorld world, Map<BlockPos, BlockState> saved) {
        // Only the default concrete state is compared. A cell that no longer holds exactly this
        // state keeps whatever is there now.
        BlockState concrete = Blocks.field_196858_iR.func_176223_P();
        for (Map.Entry<BlockPos, BlockState> entry : saved.entrySet()) {
            BlockPos pos = entry.getKey();
            // The comparison uses identity. BlockStates are shared instances, so == is enough to
            // detect concrete that is still unchanged.
            if (world.func_180495_p(pos) == concrete)
                world.func_180501_a(pos, entry.getValue(), 3);
        }
    }

    // ------------------------------------------------------------------
    // Effects applied to all entities inside the sphere
    // ------------------------------------------------------------------

    private static void applyDomainEffects(ServerWorld world, PlayerEntity caster,
                                           int cx, int cy, int cz) {
        // One second covers the gap between refreshes, and the extra tick keeps the effects from
        // lapsing between pulses.
        int dur = 20 + 1;
        // The caster is excluded from the search, and the box is then narrowed to the true sphere.
        List<Entity> nearby = world.func_72839_b(caster, makeBB(cx, cy, cz))
            .stream()
            .filter(e -> e instanceof LivingEntity)
            .filter(e -> isInsideSphere(e, cx, cy, cz))
            .collect(Collectors.toList());

        for (Entity ent : nearby) {
            LivingEntity target = (LivingEntity) ent;
            // Every refresh reapplies all effects at full duration. Effects do not stack beyond
            // what addPotionEffect merges.
            target.func_195064_c(new EffectInstance(
                ModEffects.MOVEMENT_BLOCKED.get(), dur, 0, false, false));
            target.func_195064_c(new EffectInstance(
                ModEffects.PARALYSIS.get(), dur, 0, false, false));
            target.func_195064_c(new EffectInstance(
                Effects.field_76440_q, dur, 0, false, false));
            // Extreme slowness — nearly frozen
            target.func_195064_c(new EffectInstance(
                Effects.field_76421_d, dur, 10, false, false));
            // Amplifier 10 is level 11.
            target.func_195064_c(new EffectInstance(
                ModEffects.KAIROSEKI_WEAKNESS.get(), dur, 10, false, false));
            // Velocity is zeroed and velocityChanged is set, so the client receives the halt
            // straight away.
            target.func_213317_d(Vector3d.field_186680_a);
            target.field_70133_I = true;
            // Mob AI stays disabled until cleared at expiry
            if (target instanceof MobEntity)
                ((MobEntity) target).func_94061_f(true);
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private static AxisAlignedBB makeBB(int cx, int cy, int cz) {
        // This cube encloses the sphere and is only a coarse pre-filter for isInsideSphere.
        double r = DOME_RADIUS;
        return new AxisAlignedBB(cx - r, cy - r, cz - r, cx + r, cy + r, cz + r);
    }

    private static boolean isInsideSphere(Entity e, int cx, int cy, int cz) {
        Vector3d pos = e.func_213303_ch();
        double dx = pos.field_72450_a - cx, dy = pos.field_72448_b - cy, dz = pos.field_72449_c - cz;
        // This test uses the entity's position, so an entity whose feet are just inside radius 20
        // counts as inside, even if its body crosses the shell.
        return dx*dx + dy*dy + dz*dz <= DOME_RADIUS * DOME_RADIUS;
    }
}
