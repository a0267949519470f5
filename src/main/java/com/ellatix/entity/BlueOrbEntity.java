/*
 * Defines a projectile orb with two phases stored in phase. In phase 0 it moves by a fixed
 * velocity each server tick until it hits a block, hits a living entity other than the shooter, or
 * runs for MAX_TRAVEL ticks. In phase 1 it stays at that point, pulls living entities within
 * PULL_RADIUS toward itself and damages any closer than CRUSH_RADIUS, then removes itself after
 * PULL_DURATION ticks. The shooter is kept as a UUID and looked up in the server world each tick.
 * Velocity, phase, tick count and shooter are saved to NBT, so a reloaded orb resumes in the same
 * phase.
 */
package com.ellatix.entity;

import com.ellatix.init.ModParticles;
import com.ellatix.util.LimitlessDamage;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class BlueOrbEntity extends Entity {

    /**
     * Not used by this class; the travel speed is whatever velocity init receives.
     */
    public static final float ORB_SPEED     = 2.0f;
    public static final int   MAX_TRAVEL    = 50;
    public static final int   PULL_DURATION = 40;
    public static final float PULL_RADIUS   = 12.0f;
    public static final float PULL_FORCE    = 1.4f;
    public static final float CRUSH_DAMAGE  = 50.0f;
    public static final float CRUSH_RADIUS  = 1.5f;

    /**
     * If init is never called the orb stays in place, and after MAX_TRAVEL ticks it detonates
     * where it was spawned.
     */
    private Vector3d velocity    = Vector3d.field_186680_a;
    private int      ticksAlive  = 0;
    private UUID     shooterUUID = null;
    private int      phase       = 0;

    public BlueOrbEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    public void init(Vector3d velocity, PlayerEntity shooter) {
        this.velocity    = velocity;
        this.shooterUUID = shooter.func_110124_au();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        // The counter rises before the phase step, so the first travel tick sees 1 and the first
        // pull tick, after the reset, also sees 1.
        ticksAlive++;
        if (phase == 0) travelTick((ServerWorld) field_70170_p);
        else            pullTick((ServerWorld) field_70170_p);
    }

    private void travelTick(ServerWorld world) {
        Vector3d pos  = func_213303_ch();
        Vector3d next = pos.func_178787_e(velocity);
        PlayerEntity shooter = getShooter(world);

        // The ray trace checks block colliders only and ignores fluids, so the orb passes through
        // water.
        RayTraceResult blockHit = world.func_217299_a(new RayTraceContext(
            pos, next, RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, this));
        // The entity test uses a 1x1x1 box around the next position, not the path between
        // positions. When the shooter is offline, shooter is null and every living entity in the
        // box counts.
        boolean hitEntity = world.func_175647_a(LivingEntity.class,
            new AxisAlignedBB(next.field_72450_a - 0.5, next.field_72448_b - 0.5, next.field_72449_c - 0.5,
                              next.field_72450_a + 0.5, next.field_72448_b + 0.5, next.field_72449_c + 0.5),
            e -> e != shooter
        ).size() > 0;

        // The orb always moves to the full next position, even on a block hit, so it detonates
        // there rather than at the hit point.
        this.func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);

        if (blockHit.func_216346_c() == RayTraceResult.Type.BLOCK || hitEntity || ticksAlive >= MAX_TRAVEL) {
            Vector3d p = func_213303_ch();
            // Burst of blue impact particles on collision
            world.func_195598_a(ModParticles.BLUE_IMPACT.get(), p.field_72450_a, p.field_72448_b, p.field_72449_c, 1, 0, 0, 0, 0);
            world.func_195598_a(ModParticles.ENERGY_BURST.get(), p.field_72450_a, p.field_72448_b + 0.4, p.field_72449_c, 1, 0, 0, 0, 0);
            world.func_195598_a(ModParticles.ENERGY_BURST.get(), p.field_72450_a, p.field_72448_b - 0.4, p.field_72449_c, 1, 0, 0, 0, 0);
            // Resetting ticksAlive makes the pull phase count its own PULL_DURATION from zero.
            phase = 1; ticksAlive = 0;
        }
    }

    private void pullTick(ServerWorld world) {
        Vector3d pos     = func_213303_ch();
        PlayerEntity shooter = getShooter(world);
        // progress goes from 1/40 on the first pull tick to 1.0 on the last.
        double progress  = (double) ticksAlive / PULL_DURATION;

        // Shrinking spiral of particles orbiting the detonation point
        float orbitR = (float)(CRUSH_RADIUS * (1.0 - progress));
        for (int i = 0; i < 8; i++) {
            // Eight points spaced 45 degrees apart, with the ring turned by another 0.2 radians
            // each tick.
            double theta = i * (Math.PI / 4) + ticksAlive * 0.2;
            world.func_195598_a(
                ParticleTypes.field_239811_B_,
                pos.field_72450_a + orbitR * Math.cos(theta), pos.field_72448_b, pos.field_72449_c + orbitR * Math.sin(theta),
                1, 0, 0, 0, 0);
        }
        // Small burst of particles at the centre
        world.func_195598_a(ParticleTypes.field_197614_g, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
            4, 0.2, 0.2, 0.2, 0.05);

        AxisAlignedBB aabb = new AxisAlignedBB(
            pos.field_72450_a - PULL_RADIUS, pos.field_72448_b - PULL_RADIUS, pos.field_72449_c - PULL_RADIUS,
            pos.field_72450_a + PULL_RADIUS, pos.field_72448_b + PULL_RADIUS, pos.field_72449_c + PULL_RADIUS
        );
        // The query is a cube with 12-block half-sides that leaves out the shooter (or the orb
        // itself when the shooter is missing), so the shooter is never pulled or crushed.
        world.func_72839_b(shooter != null ? shooter : this, aabb)
             .stream().filter(e -> e instanceof LivingEntity)
             .forEach(ent -> {
                 Vector3d toCenter = pos.func_178788_d(ent.func_213303_ch());
                 double   dist     = toCenter.func_72433_c();
                 // Skipped near the centre so a near-zero vector is never normalized.
                 if (dist < 0.1) return;
                 // The pull falls off linearly with distance: at 6 blocks it is 1.4 * 0.5 = 0.7,
                 // and at 12 blocks or more, which includes the cube's corners, it is 0.
                 double force = PULL_FORCE * Math.max(0, 1.0 - dist / PULL_RADIUS);
                 // The pull is added to the entity's current motion rather than replacing it, so
                 // it builds up over successive ticks.
                 ent.func_213317_d(ent.func_213322_ci().func_178787_e(toCenter.func_72432_b().func_186678_a(force)));
                 ent.field_70133_I = true;
                 // Crush damage is applied on every pull tick that the entity stays within 1.5
                 // blocks, not once.
                 if (dist < CRUSH_RADIUS)
                     ((LivingEntity) ent).func_70097_a(
                         LimitlessDamage.of(shooter != null ? shooter : this), CRUSH_DAMAGE);
             });

        if (ticksAlive >= PULL_DURATION) this.func_70106_y();
    }

    private PlayerEntity getShooter(ServerWorld world) {
        return shooterUUID != null ? world.func_217371_b(shooterUUID) : null;
    }

    @Override protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        velocity    = new Vector3d(tag.func_74769_h("vx"), tag.func_74769_h("vy"), tag.func_74769_h("vz"));
        ticksAlive  = tag.func_74762_e("ticksAlive");
        phase       = tag.func_74762_e("phase");
        if (tag.func_186855_b("shooterUUID")) shooterUUID = tag.func_186857_a("shooterUUID");
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74780_a("vx", velocity.field_72450_a); tag.func_74780_a("vy", velocity.field_72448_b); tag.func_74780_a("vz", velocity.field_72449_c);
        tag.func_74768_a("ticksAlive", ticksAlive); tag.func_74768_a("phase", phase);
        if (shooterUUID != null) tag.func_186854_a("shooterUUID", shooterUUID);
    }

    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
