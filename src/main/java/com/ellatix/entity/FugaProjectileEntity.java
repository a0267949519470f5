/*
 * Runs a projectile on the server that moves by a fixed velocity each tick, leaves a trail and
 * detonates on a block hit, on touching a living entity, or when its lifetime runs out. Entities
 * touched on the final step take direct damage and are set on fire. detonate then spawns a visible
 * SphereEntity and hands repeated area damage to LimitlessTickScheduler for SPHERE_DURATION ticks
 * before removing the projectile. init must be called before spawning; without it the velocity
 * stays zero and the projectile waits in place until MAX_TICKS. The shooter is kept only as a UUID
 * and looked up again when needed, so it can be null, and damage then falls back to the projectile
 * as source.
 */
package com.ellatix.entity;

import com.ellatix.util.LimitlessDamage;
import com.ellatix.util.LimitlessTickScheduler;

import java.awt.Color;
import java.util.List;
import java.util.UUID;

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
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.entities.SphereEntity;

/**
 * Projectile that flies forward and detonates on block/entity impact
 * (or after max lifetime) by spawning a SphereEntity.
 */
public class FugaProjectileEntity extends Entity {

    public static final float SPEED = 3.2f;
    public static final float HIT_DAMAGE = 25.0f;
    /**
     * ticksAlive is incremented before the check, so detonation happens on the 100th server tick
     * at the latest.
     */
    public static final int MAX_TICKS = 100;
    // AoE sphere
    public static final float SPHERE_RADIUS = 6.0f;
    /**
     * Counted in scheduler ticks. If the scheduler passes 0 to SPHERE_DURATION - 1, as the
     * end-of-duration check expects, pulses land on ticks 0, 10, …, 70: eight pulses of
     * SPHERE_TICK_DAMAGE, 24 damage in total.
     */
    public static final int SPHERE_DURATION = 80;
    public static final float SPHERE_TICK_DAMAGE = 3.0f;

    /**
     * Displacement added each tick; it stays zero until init sets it.
     */
    private Vector3d velocity = Vector3d.field_186680_a;
    private UUID shooterUUID = null;
    private int ticksAlive = 0;
    /**
     * Stops a second detonation while the removed entity may still be ticked. It is not written to
     * NBT.
     */
    private boolean detonated = false;

    public FugaProjectileEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    public void init(Vector3d velocity, PlayerEntity shooter) {
        this.velocity = velocity;
        this.shooterUUID = shooter.func_110124_au();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // All of the logic below runs on the server only, which the ServerWorld cast relies on.
        if (field_70170_p.field_72995_K) return;
        if (detonated) return;

        ticksAlive++;
        Vector3d pos  = func_213303_ch();
        // Each tick moves one full velocity step; a velocity of length 3.2 covers 3.2 blocks per
        // tick.
        Vector3d next = pos.func_178787_e(velocity);
        ServerWorld sw = (ServerWorld) field_70170_p;

        // Trail particles
        sw.func_195598_a(ParticleTypes.field_197631_x,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 5, 0.12, 0.12, 0.12, 0.02);
        sw.func_195598_a(ParticleTypes.field_197595_F,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0.08, 0.08, 0.08, 0.0);
        sw.func_195598_a(ParticleTypes.field_197594_E,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 2, 0.1, 0.1, 0.1, 0.01);

        // Block collision
        RayTraceResult ray = field_70170_p.func_217299_a(new RayTraceContext(pos, next,
                RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE, this));
        // The ray uses collider shapes and ignores fluids, so the projectile passes through water
        // without detonating.
        boolean hitBlock = ray.func_216346_c() == RayTraceResult.Type.BLOCK;

        // Entity collision
        PlayerEntity shooter = getShooter(sw);
        // Only a cube of ±0.7 around the end of this step is tested. When the shooter is null, the
        // predicate excludes nothing.
        List<LivingEntity> hitEnts = field_70170_p.func_175647_a(LivingEntity.class,
                new AxisAlignedBB(next.field_72450_a - 0.7, next.field_72448_b - 0.7, next.field_72449_c - 0.7,
                        next.field_72450_a + 0.7, next.field_72448_b + 0.7, next.field_72449_c + 0.7),
                e -> e != shooter);

        // The position moves to next even after a block hit, so detonate centers on the step end,
        // not on the ray's hit point.
        func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);

        // The direct-hit loop runs only over entities found this tick. A block hit or a timeout
        // with no one touched goes straight to detonation.
        if (hitBlock || !hitEnts.isEmpty() || ticksAlive >= MAX_TICKS) {
            // Direct hit damage to every entity touched
            for (LivingEntity ent : hitEnts) {
                // Each touched entity takes HIT_DAMAGE and is set burning for 4 seconds, then also
                // falls under the sphere's pulses.
                ent.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), HIT_DAMAGE);
                ent.func_70015_d(4);
            }
            // Detonate: spawn a SphereEntity centered on impact
            detonate(sw);
        }
    }

    /**
     * Spawns the sphere, schedules its damage, plays the impact effects, then removes this entity.
     * The scheduled task keeps references to the world, the sphere and this projectile after
     * removal.
     */
    private void detonate(ServerWorld world) {
        // Set first so that any later tick returns early.
        detonated = true;
        Vector3d pos = func_213303_ch();

        // ── Visible sphere ────────────────────────────────────────────────────
        SphereEntity sphere = new SphereEntity(world, getShooter(world));
        sphere.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        sphere.setColor(new Color(255, 100, 0, 200));
        sphere.setRadius(SPHERE_RADIUS);
        sphere.setDetailLevel(12);
        sphere.setAnimationSpeed(2);
        world.func_217376_c(sphere);

        // ── Repeated AoE damage every 10 ticks for SPHERE_DURATION ticks ──────
        final double cx = pos.field_72450_a;
        final double cy = pos.field_72448_b;
        final double cz = pos.field_72449_c;
        // Looked up once here. Every later pulse uses this same reference, or the projectile
        // itself when it is null.
        final PlayerEntity shooter = getShooter(world);

        // Runs the lambda once per tick with a tick counter. Damage and embers run only every
        // tenth tick, while the despawn check runs every tick.
        LimitlessTickScheduler.schedule(SPHERE_DURATION, tick -> {
            if (tick % 10 == 0) {
                AxisAlignedBB bb = new AxisAlignedBB(
                        cx - SPHERE_RADIUS, cy - SPHERE_RADIUS, cz - SPHERE_RADIUS,
                        cx + SPHERE_RADIUS, cy + SPHERE_RADIUS, cz + SPHERE_RADIUS);
                // The cube query is trimmed to a ball by the squared-distance filter. An entity
                // offset by (4,4,0) gives 32 ≤ 36 and is hit; one offset by (4,4,4) gives 48 > 36
                // and is skipped. The test uses the entity's position, not its box.
                world.func_72839_b(shooter != null ? shooter : this, bb).stream()
                        .filter(e -> e instanceof LivingEntity)
                        .filter(e -> {
                            Vector3d p = e.func_213303_ch();
                            double ddx = p.field_72450_a - cx;
                            double ddy = p.field_72448_b - cy;
                            double ddz = p.field_72449_c - cz;
                            return ddx * ddx + ddy * ddy + ddz * ddz <= SPHERE_RADIUS * SPHERE_RADIUS;
                        })
                        .forEach(e -> {
                            ((LivingEntity) e).func_70097_a(
                                    LimitlessDamage.of(shooter != null ? shooter : this),
                                    SPHERE_TICK_DAMAGE);
                            // Each pulse also sets the target burning for 2 seconds.
                            e.func_70015_d(2);
                        });

                // Surface ember particles
                for (int k = 0; k < 6; k++) {
                    // The embers spread ±4.5 blocks on x and z and 0 to 6 blocks upward, so they
                    // fill only the upper half around the center.
                    double dx2 = (world.field_73012_v.nextDouble() - 0.5) * SPHERE_RADIUS * 1.5;
                    double dy2 = world.field_73012_v.nextDouble() * SPHERE_RADIUS;
                    double dz2 = (world.field_73012_v.nextDouble() - 0.5) * SPHERE_RADIUS * 1.5;
                    world.func_195598_a(ParticleTypes.field_197631_x,
                            cx + dx2, cy + dy2, cz + dz2, 1, 0.1, 0.1, 0.1, 0.03);
                    world.func_195598_a(ParticleTypes.field_197595_F,
                            cx + dx2, cy + dy2, cz + dz2, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }

            // end of duration: despawn the visual sphere with a burst
            if (tick == SPHERE_DURATION - 1) {
                // The check lets the sphere be removed once, with burst and sound, only if nothing
                // else has already killed it.
                if (sphere.func_70089_S()) {
                    sphere.func_70106_y();
                    world.func_195598_a(ParticleTypes.field_197626_s,
                            cx, cy, cz, 2, 0.0, 0.0, 0.0, 0.0);
                    world.func_184148_a(null, cx, cy, cz,
                            SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.5f, 0.7f);
                }
            }
        });

        // ── Impact burst particles ────────────────────────────────────────────
        world.func_195598_a(ParticleTypes.field_197626_s,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 3, 0, 0, 0, 0);
        // Twenty single particles, each with random values in ±1 on x and z and 0 to 1.5 on y.
        for (int i = 0; i < 20; i++) {
            world.func_195598_a(ParticleTypes.field_197631_x,
                    pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1,
                    (world.field_73012_v.nextDouble() - 0.5) * 2,
                    world.field_73012_v.nextDouble() * 1.5,
                    (world.field_73012_v.nextDouble() - 0.5) * 2, 0.05);
        }

        // ── Sounds ────────────────────────────────────────────────────────────
        world.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 2.0f, 0.5f);
        world.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                SoundEvents.field_187643_bs, SoundCategory.PLAYERS, 2.0f, 0.3f);

        // Removes the projectile right away; the sphere and the scheduled damage carry on without
        // it.
        func_70106_y();
    }

    private PlayerEntity getShooter(ServerWorld world) {
        // Null when init was never called or the player is not in this world.
        return shooterUUID != null ? world.func_217371_b(shooterUUID) : null;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT nbt) {
        // The detonated flag is not restored, and missing keys read as zero, which leaves the
        // projectile still.
        velocity = new Vector3d(nbt.func_74769_h("vx"), nbt.func_74769_h("vy"), nbt.func_74769_h("vz"));
        ticksAlive = nbt.func_74762_e("ta");
        if (nbt.func_186855_b("sid")) shooterUUID = nbt.func_186857_a("sid");
    }
    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("vx", velocity.field_72450_a);
        nbt.func_74780_a("vy", velocity.field_72448_b);
        nbt.func_74780_a("vz", velocity.field_72449_c);
        nbt.func_74768_a("ta", ticksAlive);
        if (shooterUUID != null) nbt.func_186854_a("sid", shooterUUID);
    }
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
