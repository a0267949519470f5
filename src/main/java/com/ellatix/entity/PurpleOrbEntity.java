/*
 * Server-side projectile that adds a fixed velocity to its position each tick, hurts living things
 * near it on the way, and explodes when its path meets a block or after 80 ticks. init must be
 * called after construction to set the per-tick velocity and the shooter. Without it the orb sits
 * still until it times out. Each tick ray-traces the segment to the next position, applies travel
 * damage, moves, then may detonate and remove itself. The shooter is looked up by UUID each time
 * it is needed, both to spare them and to credit them as the damage source.
 */
package com.ellatix.entity;

import com.ellatix.init.ModParticles;
import com.ellatix.util.LimitlessDamage;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Fast-moving purple energy orb.
 * - Travels up to 80 ticks (4 seconds)
 * - Damages living entities in path: 150 dmg
 * - On detonation: 200 dmg radius, +100 if a block was hit
 */
public class PurpleOrbEntity extends Entity {

    /**
     * At 20 ticks per second, 80 ticks gives the four-second lifetime; ticksAlive is compared
     * against it after each move.
     */
    public static final int   MAX_TICKS          = 80;
    /**
     * Used both as the half-size of the entity search box and as the distance at which scaled
     * damage and knockback reach zero.
     */
    public static final float DETONATION_RADIUS  = 14.0f;
    public static final float DETONATION_DAMAGE  = 200.0f;
    /**
     * Attempted on every server tick against each living entity in range, not once per entity.
     */
    public static final float TRAVEL_DAMAGE      = 150.0f;
    /**
     * Added to DETONATION_DAMAGE before distance scaling, so a block hit raises the point-blank
     * damage from 200 to 300.
     */
    public static final float BLOCK_HIT_BONUS    = 100.0f;
    public static final float BREAK_RADIUS       = 3.0f;

    /**
     * Displacement added to the position each tick, in blocks per tick; zero until init or a saved
     * load sets it.
     */
    private Vector3d orbVelocity  = Vector3d.field_186680_a;
    /**
     * Saved to NBT so a reloaded orb keeps counting toward MAX_TICKS instead of restarting.
     */
    private int      ticksAlive   = 0;
    private UUID     shooterUUID  = null;
    private Vector3d prevPos      = null;

    public PurpleOrbEntity(EntityType<?> type, World world) {
        super(type, world);
        // The orb places itself with setPos, so the engine's own collision is turned off; block
        // contact is found only by the ray trace in tick.
        this.field_70145_X = true;
    }

    /**
     * Must run before the first tick; only the shooter's UUID is stored, and getShooter resolves
     * it again each time.
     */
    public void init(Vector3d velocity, PlayerEntity shooter) {
        this.orbVelocity = velocity;
        this.shooterUUID = shooter.func_110124_au();
        this.prevPos = func_213303_ch();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // All movement, damage and detonation run only on the server; the ServerWorld casts below
        // depend on this early return.
        if (field_70170_p.field_72995_K) return;

        ticksAlive++;

        if (prevPos == null) prevPos = func_213303_ch();
        Vector3d currentPos = func_213303_ch();
        Vector3d nextPos = currentPos.func_178787_e(orbVelocity);

        // check for block collision along path
        RayTraceResult blockHit = field_70170_p.func_217299_a(
            new RayTraceContext(currentPos, nextPos,
                RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE, this));
        // BLOCK means the segment from the current to the next position crossed a solid collision
        // shape; the trace mode ignores fluids.
        boolean hitBlock = blockHit.func_216346_c() == RayTraceResult.Type.BLOCK;

        // damage nearby entities while traveling
        damageNearbyTravelEntities((ServerWorld) field_70170_p);

        // The orb always moves the full step, even when the trace hit a block, so the detonation
        // below is centered at the new position rather than at the hit point.
        this.func_70107_b(nextPos.field_72450_a, nextPos.field_72448_b, nextPos.field_72449_c);
        prevPos = nextPos;

        // Either condition ends the orb in the same tick: explode first, then remove, so detonate
        // still reads the current position.
        if (hitBlock || ticksAlive >= MAX_TICKS) {
            detonate((ServerWorld) field_70170_p, hitBlock);
            this.func_70106_y();
        }
    }

    /**
     * Sweeps from start to end in half-block steps and breaks every breakable
     * block within the radius of each step. Unbreakable blocks are skipped.
     */
    private void breakBlocksAlongPath(Vector3d start, Vector3d end, float radius) {
        ServerWorld sw = (ServerWorld) field_70170_p;
        Vector3d dir = end.func_178788_d(start);
        double len = dir.func_72433_c();
        if (len < 0.001) return;

        int steps = Math.max(1, (int) Math.ceil(len / 0.5));
        for (int s = 0; s <= steps; s++) {
            Vector3d point = start.func_178787_e(dir.func_186678_a((double) s / steps));
            breakBlocksAround(sw, point, radius);
        }
    }

    private void breakBlocksAround(ServerWorld world, Vector3d center, float radius) {
        int r = (int) Math.ceil(radius);
        for (int bx = (int) Math.floor(center.field_72450_a - r); bx <= (int) Math.ceil(center.field_72450_a + r); bx++) {
            for (int by = (int) Math.floor(center.field_72448_b - r); by <= (int) Math.ceil(center.field_72448_b + r); by++) {
                for (int bz = (int) Math.floor(center.field_72449_c - r); bz <= (int) Math.ceil(center.field_72449_c + r); bz++) {
                    double dx = bx + 0.5 - center.field_72450_a;
                    double dy = by + 0.5 - center.field_72448_b;
                    double dz = bz + 0.5 - center.field_72449_c;
                    if (dx*dx + dy*dy + dz*dz > radius*radius) continue;
                    BlockPos bp = new BlockPos(bx, by, bz);
                    BlockState bs = world.func_180495_p(bp);
                    if (bs.isAir(world, bp)) continue;
                    if (bs.func_185887_b(world, bp) < 0) continue;
                    world.func_175655_b(bp, true);
                }
            }
        }
    }

    /**
     * Searches the orb's bounding box grown by 3 blocks on every side; the filter spares the
     * shooter only when getShooter found them, since comparing against null excludes no entity.
     */
    private void damageNearbyTravelEntities(ServerWorld world) {
        PlayerEntity shooter = getShooter(world);
        world.func_175647_a(LivingEntity.class,
            func_174813_aQ().func_186662_g(3.0),
            e -> e != shooter)
            .forEach(e -> e.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), TRAVEL_DAMAGE));
    }

    /**
     * Visual effects are sent first, then damage and knockback are applied, both falling off
     * linearly with distance from the center.
     */
    private void detonate(ServerWorld world, boolean blockCollision) {
        Vector3d pos = func_213303_ch();
        float bonusDamage = blockCollision ? BLOCK_HIT_BONUS : 0.0f;

        // === VFX: Purple explosion — layered flash + rings + burst ===
        world.func_195598_a(ParticleTypes.field_197626_s,
            pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        world.func_195598_a(ModParticles.PURPLE_VOID.get(),
            pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        // Three extra void particles stacked above and below the center give the flash vertical
        // height.
        for (double yOff : new double[]{0.6, -0.6, 1.2}) {
            world.func_195598_a(ModParticles.PURPLE_VOID.get(),
                pos.field_72450_a, pos.field_72448_b + yOff, pos.field_72449_c, 1, 0, 0, 0, 0);
        }
        world.func_195598_a(ModParticles.ENERGY_BURST.get(),
            pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        // Large randomized particle burst around the center
        for (int pi = 0; pi < 80; pi++) {
            // Each of the 80 particles gets random per-axis spread values between -7 and 7, half
            // the detonation radius either way.
            world.func_195598_a(ParticleTypes.field_239819_as_,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1,
                (world.field_73012_v.nextDouble() - 0.5) * DETONATION_RADIUS,
                (world.field_73012_v.nextDouble() - 0.5) * DETONATION_RADIUS,
                (world.field_73012_v.nextDouble() - 0.5) * DETONATION_RADIUS,
                0.2);
        }

        // damage and launch nearby entities
        PlayerEntity shooter = getShooter(world);
        // The search box is a cube of half-size 14; the distance check below trims it to a sphere.
        world.func_175647_a(LivingEntity.class,
            func_174813_aQ().func_186662_g(DETONATION_RADIUS),
            e -> e != shooter)
            .forEach(ent -> {
                double dist = ent.func_213303_ch().func_72438_d(pos);
                if (dist > DETONATION_RADIUS) return;
                // Linear falloff: at 7 blocks with a block hit, (200 + 100) * (1 - 7/14) = 150;
                // without a block hit, 100.
                float dmg = (DETONATION_DAMAGE + bonusDamage)
                    * (float) Math.max(0.0, 1.0 - dist / DETONATION_RADIUS);
                Vector3d away = ent.func_213303_ch().func_178788_d(pos);
                // An entity at the exact center has no direction to push along, so it is pushed
                // straight up.
                if (away.func_189985_c() < 0.001) away = new Vector3d(0, 1, 0);
                double force = 2.0 * (1.0 - dist / DETONATION_RADIUS);
                // Replaces the entity's motion rather than adding to it: at 7 blocks the force is
                // 2 * 0.5 = 1.0 along the away direction plus 0.5 upward.
                ent.func_213317_d(away.func_72432_b().func_186678_a(force).func_72441_c(0, 0.5, 0));
                // Flags the entity so its new motion is sent to clients.
                ent.field_70133_I = true;
                // The damage source credits the shooter when found, otherwise the orb itself.
                ent.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), dmg);
            });
    }

    private PlayerEntity getShooter(ServerWorld world) {
        // Returns null when no UUID was set or that player is not in this world.
        return shooterUUID != null ? world.func_217371_b(shooterUUID) : null;
    }

    @Override protected void func_70088_a() {}
    /**
     * prevPos is not saved; tick resets it from the current position when it is null.
     */
    @Override protected void func_70037_a(CompoundNBT nbt) {
        orbVelocity = new Vector3d(nbt.func_74769_h("vx"), nbt.func_74769_h("vy"), nbt.func_74769_h("vz"));
        ticksAlive  = nbt.func_74762_e("ticksAlive");
        if (nbt.func_186855_b("shooterUUID")) shooterUUID = nbt.func_186857_a("shooterUUID");
    }
    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("vx", orbVelocity.field_72450_a);
        nbt.func_74780_a("vy", orbVelocity.field_72448_b);
        nbt.func_74780_a("vz", orbVelocity.field_72449_c);
        nbt.func_74768_a("ticksAlive", ticksAlive);
        if (shooterUUID != null) nbt.func_186854_a("shooterUUID", shooterUUID);
    }
    /**
     * Forge's spawn packet lets clients create this mod entity when it appears.
     */
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
