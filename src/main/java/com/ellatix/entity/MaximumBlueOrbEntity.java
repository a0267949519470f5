/*
 * Server-side orb with two modes. In manual mode, set by initManual, each update snaps the orb
 * five units ahead of the shooter's eye along the look vector and then draws living entities
 * within 18 blocks toward it. In stationary mode, set by setStationary, following and pulling stop
 * and LimitlessTickScheduler removes the orb after 100 ticks. triggerHollowNuke is a one-shot
 * finisher: it pulls, damages and flings living entities within 40, deletes non-air blocks in a
 * 12-block sphere, sends particles and sounds, and then removes the orb. The detonated flag gates
 * all of it: once set, the update returns early, the scheduled removal does nothing and further
 * triggers return at once.
 */
package com.ellatix.entity;

import com.ellatix.init.ModParticles;
import com.ellatix.util.LimitlessDamage;
import com.ellatix.util.LimitlessTickScheduler;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class MaximumBlueOrbEntity extends Entity {

    /**
     * Delay passed to LimitlessTickScheduler by setStationary; the callback removes the orb only
     * on tick index STATIONARY_TICKS - 1, which is 99.
     */
    public static final int STATIONARY_TICKS  = 100;
    public static final float FOLLOW_PULL_RADIUS = 18F;
    public static final float FOLLOW_PULL_FORCE  = 1.8F;
    /**
     * Half the side of the cube searched by both pulls, and the distance cut-off inside it, so
     * entities in the cube's corners are skipped; pull strength falls linearly to zero at this
     * distance.
     */
    public static final float PULL_RADIUS       = 18F;
    public static final float NUKE_RADIUS       = 40F;
    /**
     * Damage at distance zero, falling linearly to zero at NUKE_RADIUS: an entity 20 blocks away
     * takes 300 * (1 - 20/40) = 150.
     */
    public static final float NUKE_DAMAGE       = 300F;
    /**
     * Truncated to 12 for the block loop bounds and squared to 144 for the sphere test.
     */
    public static final float BREAK_RADIUS      = 12F;

    /**
     * Only the UUID is held; getShooter looks the player up on each use, so code that needs the
     * shooter must cope with null.
     */
    private UUID    shooterUUID  = null;
    private boolean isStationary = false;
    /**
     * Set once by triggerHollowNuke and never cleared; it stops the update logic, the scheduled
     * removal and any repeat detonation.
     */
    private boolean detonated    = false;
    private Vector3d manualTarget = null;
    private boolean  isManual     = false;

    public MaximumBlueOrbEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }


    /**
     * The target starts at the orb's current position, so call this after the orb has been placed.
     */
    public void initManual(PlayerEntity shooter) {
        this.shooterUUID  = shooter.func_110124_au();
        this.isManual     = true;
        this.manualTarget = this.func_213303_ch();
    }

    public void setManualTarget(Vector3d target) {
        this.manualTarget = target;
    }

    public boolean isStationary() {
        return isStationary;
    }

    /**
     * The guard makes repeat calls no-ops, so at most one removal callback is scheduled per call
     * path; clearing isManual stops the follow and pull in func_70089_S-guarded updates.
     */
    public void setStationary() {
        if (isStationary) return;
        isManual     = false;
        isStationary = true;
        manualTarget = null;
        // The orb is removed only if it is still alive and has not detonated; a detonation has
        // already removed it, so the callback then does nothing.
        LimitlessTickScheduler.schedule(STATIONARY_TICKS, tick -> {
            if (tick == STATIONARY_TICKS - 1 && this.func_70089_S() && !detonated) this.func_70106_y();
        });
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Everything below runs only when field_72995_K is false, which is what makes the
        // ServerWorld casts hold; after detonation the orb does no more work here.
        if (field_70170_p.field_72995_K || detonated) return;

        if (isManual) {
            // followShooterCursor runs first so that the pull is centred on the orb's new position
            // in the same update.
            followShooterCursor((ServerWorld) field_70170_p);
            pullNearbyEntities((ServerWorld) field_70170_p);
        }

        // Sends three particles every third tick, with a spread of 0.3 on each axis and a speed of
        // 0.05.
        if (field_70173_aa % 3 == 0) {
            ((ServerWorld) field_70170_p).func_195598_a(
                ParticleTypes.field_239811_B_, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
                3, 0.3, 0.3, 0.3, 0.05);
        }
    }

    /**
     * The orb snaps straight to the point with no smoothing; if the shooter cannot be found, the
     * orb stays where it is.
     */
    private void followShooterCursor(ServerWorld world) {
        PlayerEntity shooter = getShooter(world);
        if (shooter == null) return;

        Vector3d lookPos = shooter.func_174824_e(1.0F)
                .func_178787_e(shooter.func_70040_Z().func_186678_a(5.0));

        this.func_70107_b(lookPos.field_72450_a, lookPos.field_72448_b, lookPos.field_72449_c);
    }

    /**
     * Steps toward manualTarget by at most 1.5 per call. With a target 4 away, the orb moves 1.5
     * along the unit direction; with a target 1 away, speed is 1 and it lands exactly on the
     * target.
     */
    private void moveToManualTarget() {
        if (manualTarget == null) return;

        Vector3d current = this.func_213303_ch();
        Vector3d delta   = manualTarget.func_178788_d(current);
        double   dist    = delta.func_72433_c();

        // Within 0.05 of the target the orb does not move, which also avoids dividing by a
        // near-zero distance.
        if (dist < 0.05) return;

        double speed = Math.min(dist, 1.5);
        this.func_70107_b(
            current.field_72450_a + (delta.field_72450_a / dist) * speed,
            current.field_72448_b + (delta.field_72448_b / dist) * speed,
            current.field_72449_c + (delta.field_72449_c / dist) * speed
        );
    }

    /**
     * Adds a velocity toward the orb for each living entity inside an 18-block radius, scaled
     * linearly by distance.
     */
    private void pullNearbyEntities(ServerWorld world) {
        PlayerEntity shooter = getShooter(world);
        Vector3d pos = this.func_213303_ch();
        AxisAlignedBB aabb = new AxisAlignedBB(
            pos.field_72450_a - PULL_RADIUS, pos.field_72448_b - PULL_RADIUS, pos.field_72449_c - PULL_RADIUS,
            pos.field_72450_a + PULL_RADIUS, pos.field_72448_b + PULL_RADIUS, pos.field_72449_c + PULL_RADIUS);

        world.func_72839_b(shooter != null ? shooter : this, aabb).stream()
                .filter(e -> e instanceof LivingEntity).forEach(ent -> {
            Vector3d toCenter = pos.func_178788_d(ent.func_213303_ch());
            double   dist     = toCenter.func_72433_c();
            // The 0.1 floor avoids normalising a near-zero vector for an entity sitting on the
            // orb, and the upper bound trims the cube to a sphere.
            if (dist < 0.1 || dist > PULL_RADIUS) return;

            // Example: an entity 9 blocks away gets 1.8 * (1 - 9/18) = 0.9 added toward the
            // centre; one at 18 blocks gets nothing.
            double force = FOLLOW_PULL_FORCE * Math.max(0.0, 1.0 - (dist / PULL_RADIUS));
            ent.func_213317_d(ent.func_213322_ci().func_178787_e(toCenter.func_72432_b().func_186678_a(force)));
            ent.field_70133_I = true;
        });
    }


    /**
     * Runs in fixed order: vacuum pull, damage and knockback, block removal, particles, sound,
     * then removal of the orb. Every step reads the position captured at the start.
     */
    public void triggerHollowNuke(ServerWorld world, Vector3d redPos) {
        // Setting detonated before any effect makes re-entry during this call, or any later call,
        // return at once.
        if (detonated) return;
        detonated = true;
        isManual  = false;

        Vector3d pos = this.func_213303_ch();

        PlayerEntity shooter = getShooter(world);

        // ── 0. Strong vacuum pull before nuke ─────────────────────
        AxisAlignedBB pullBox = new AxisAlignedBB(
            pos.field_72450_a - PULL_RADIUS, pos.field_72448_b - PULL_RADIUS, pos.field_72449_c - PULL_RADIUS,
            pos.field_72450_a + PULL_RADIUS, pos.field_72448_b + PULL_RADIUS, pos.field_72449_c + PULL_RADIUS);

        world.func_72839_b(shooter != null ? shooter : this, pullBox).stream()
                .filter(e -> e instanceof LivingEntity).forEach(ent -> {
            Vector3d toCtr = pos.func_178788_d(ent.func_213303_ch());
            double   d     = toCtr.func_72433_c();
            if (d < 0.1 || d > PULL_RADIUS) return;
            // Same falloff as the manual pull but with a base of 4.0: at 9 blocks, f = 4.0 * 0.5 =
            // 2.0.
            double f = 4.0 * (1.0 - d / PULL_RADIUS);
            ent.func_213317_d(ent.func_213322_ci().func_178787_e(toCtr.func_72432_b().func_186678_a(f)));
            ent.field_70133_I = true;
        });

        // ── A. Damage entities in NUKE_RADIUS ─────────────────────
        AxisAlignedBB nukeBox = new AxisAlignedBB(
            pos.field_72450_a - NUKE_RADIUS, pos.field_72448_b - NUKE_RADIUS, pos.field_72449_c - NUKE_RADIUS,
            pos.field_72450_a + NUKE_RADIUS, pos.field_72448_b + NUKE_RADIUS, pos.field_72449_c + NUKE_RADIUS);

        world.func_72839_b(shooter != null ? shooter : this, nukeBox).stream()
                .filter(e -> e instanceof LivingEntity).forEach(ent -> {
            // Distance is measured from the entity's position to the orb's centre, and the cube is
            // cut down to a 40-block sphere.
            double dist = ent.func_213303_ch().func_72438_d(pos);
            if (dist > NUKE_RADIUS) return;

            // Example at 10 blocks: dmg = 300 * (1 - 10/40) = 225.
            float  dmg      = NUKE_DAMAGE * (float) Math.max(0.0, 1.0 - (dist / NUKE_RADIUS));
            Vector3d away   = ent.func_213303_ch().func_178788_d(pos);
            // An entity almost exactly on the centre has no usable direction, so it is thrown
            // straight up instead of normalising a near-zero vector.
            if (away.func_189985_c() < 0.001) away = new Vector3d(0, 1, 0);
            double blast    = 5.0 * (1.0 - dist / NUKE_RADIUS);
            // Unlike the pulls, this replaces the velocity rather than adding to it: at 10 blocks,
            // blast is 3.75 outward plus 1.875 extra upward.
            ent.func_213317_d(away.func_72432_b().func_186678_a(blast).func_72441_c(0, blast * 0.5, 0));
            ent.field_70133_I = true;
            ((LivingEntity) ent).func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), dmg);
        });

        // ── B. Delete blocks within BREAK_RADIUS ──────────────────
        int r = (int) BREAK_RADIUS;
        // The cube loop is clipped to a sphere by comparing block centres (+0.5) against
        // BREAK_RADIUS². Flooring centres the cube on the orb's block at negative coordinates too.
        for (int bx = (int) Math.floor(pos.field_72450_a) - r; bx <= (int) Math.floor(pos.field_72450_a) + r; bx++)
        for (int by = (int) Math.floor(pos.field_72448_b) - r; by <= (int) Math.floor(pos.field_72448_b) + r; by++)
        for (int bz = (int) Math.floor(pos.field_72449_c) - r; bz <= (int) Math.floor(pos.field_72449_c) + r; bz++) {
            // Offsets are taken from block centres; for example, a block whose centre lies 12.5
            // along one axis fails the test and is kept.
            double dx = bx + 0.5 - pos.field_72450_a;
            double dy = by + 0.5 - pos.field_72448_b;
            double dz = bz + 0.5 - pos.field_72449_c;
            if (dx * dx + dy * dy + dz * dz > BREAK_RADIUS * BREAK_RADIUS) continue;
            BlockPos bp = new BlockPos(bx, by, bz);
            // The cube spans 25 positions per axis, so 15,625 block states are read on every
            // detonation.
            BlockState bs = world.func_180495_p(bp);
            if (bs.isAir(world, bp)) continue;
            // Blocks for which func_185887_b returns a negative value are left in place; every
            // other non-air block in the sphere goes to func_175655_b with false.
            if (bs.func_185887_b(world, bp) < 0) continue;
            world.func_175655_b(bp, false);
        }

        // ── C. Explosion particle sequence ────────────────────────
        world.func_195598_a(ParticleTypes.field_197626_s, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 5, 0, 0, 0, 0);
        world.func_195598_a(ModParticles.BLUE_IMPACT.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        // ENERGY_BURST particles are stacked at four heights, half a block and one block above and
        // below the centre.
        for (double dy : new double[]{0.5, -0.5, 1.0, -1.0}) {
            world.func_195598_a(ModParticles.ENERGY_BURST.get(), pos.field_72450_a, pos.field_72448_b + dy, pos.field_72449_c, 1, 0, 0, 0, 0);
        }

        // Radial scatter particles
        for (int i = 0; i < 120; i++) {
            // With count 0, the xyz spread arguments times the speed act as the particle's velocity
            // in vanilla's particle handling, which scatters particles outward radially.
            world.func_195598_a(ParticleTypes.field_239819_as_, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS, 0.3);
        }
        // These use half the spread and a lower speed than the 120 above, so each velocity
        // component reaches at most 2 instead of 6, giving a tighter inner burst.
        for (int i = 0; i < 80; i++) {
            world.func_195598_a(ParticleTypes.field_239811_B_, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS * 0.5,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS * 0.5,
                (world.field_73012_v.nextDouble() - 0.5) * NUKE_RADIUS * 0.5, 0.2);
        }

        // Sound
        world.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 5.0F, 0.4F);
        // Both sounds are played with a null player at low pitch, so no player is left out of
        // hearing them.
        world.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, SoundEvents.field_206938_K, SoundCategory.PLAYERS, 3.0F, 0.2F);

        // Removal comes last so that every step above still works from the live orb and its
        // captured position.
        this.func_70106_y();
    }

    /**
     * Returns null both when no UUID was set and when no player with that UUID is found in this
     * world.
     */
    private PlayerEntity getShooter(ServerWorld world) {
        return (shooterUUID != null) ? world.func_217371_b(shooterUUID) : null;
    }

    @Override protected void func_70088_a() {}

    /**
     * manualTarget is not saved, so a reloaded manual orb has a null target. The detonated flag is
     * not saved either. A reloaded stationary orb schedules its removal again, for a full lifetime.
     */
    @Override protected void func_70037_a(CompoundNBT nbt) {
        // isManual is assigned after setStationary, so the saved manual flag overrides the false
        // that setStationary writes.
        if (nbt.func_74767_n("stationary")) setStationary();
        isManual     = nbt.func_74767_n("manual");
        if (nbt.func_186855_b("shooterUUID")) shooterUUID = nbt.func_186857_a("shooterUUID");
    }

    /**
     * The keys must match the ones read in func_70037_a.
     */
    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74757_a("stationary", isStationary);
        nbt.func_74757_a("manual", isManual);
        if (shooterUUID != null) nbt.func_186854_a("shooterUUID", shooterUUID);
    }

    /**
     * A custom non-living entity needs Forge's spawn packet so that clients create it.
     */
    @Override public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
