/*
 * Runs a ki orb on the server that moves by a fixed velocity each tick and explodes on a block
 * hit, on touching a living entity along its path, or at MAX_TICKS. The explosion damages living
 * entities within BLAST_RADIUS with linear falloff, scaled by the shooter's active abilities, and
 * pushes them away from the blast center. init must be called before spawning to set velocity and
 * shooter; velocity, tick count and shooter UUID persist through NBT. When the shooter cannot be
 * found, damage is attributed to the orb itself.
 */
package com.ellatix.entity;

import com.ellatix.ability.KaiokenAbility;
import com.ellatix.ability.SuperSaiyanAbility;
import com.ellatix.util.LimitlessDamage;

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

/**
 * Ki Blast.
 * The ball flies forward; on impact with a block or entity (or after MAX_TICKS)
 * it explodes, damaging and launching nearby living entities.
 *
 * Shooter UUID and velocity are kept on the server and saved to NBT.
 */
public class KiBlastEntity extends Entity {

    public static final float ORB_SPEED = 2.8f;
    public static final float BLAST_DAMAGE = 20f;
    /**
     * A ball radius; the cube query in detonate is narrowed to it by a distance check.
     */
    public static final float BLAST_RADIUS = 3.0f;
    /**
     * Counted after the increment in the tick, so the orb explodes on its 60th server tick at the
     * latest.
     */
    public static final int MAX_TICKS = 60;

    /**
     * Zero until init, so an orb without init stays in place until MAX_TICKS.
     */
    private Vector3d velocity = Vector3d.field_186680_a;
    private int ticksAlive = 0;
    private UUID shooterUUID = null;
    /**
     * Set by detonate so later ticks do nothing.
     */
    private boolean detonated = false;

    public KiBlastEntity(EntityType<?> type, World world) {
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
        // Everything below is server-only, which the ServerWorld casts rely on.
        if (field_70170_p.field_72995_K) return;
        if (detonated) return;

        ticksAlive++;

        Vector3d pos  = func_213303_ch();
        // The step from pos to next is one full velocity per tick, with no gravity or drag.
        Vector3d next = pos.func_178787_e(velocity);
        PlayerEntity shooter = getShooter((ServerWorld) field_70170_p);

        // Spawn orb particle
        ((ServerWorld) field_70170_p).func_195598_a(
                ParticleTypes.field_218419_B, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                1, 0.08, 0.08, 0.08, 0.0);

        // Raycast for block collision
        RayTraceResult hit = field_70170_p.func_217299_a(new RayTraceContext(
                pos, next,
                RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE, this));

        // The ray uses collider shapes and ignores fluids.
        boolean hitBlock  = hit.func_216346_c() == RayTraceResult.Type.BLOCK;
        // Only whether something was touched matters; the hit entity gets blast damage, not a
        // separate direct hit. The whole path from pos to next is checked, 0.6 around it.
        boolean hitEntity = field_70170_p.func_175647_a(LivingEntity.class,
                new AxisAlignedBB(pos, next).func_186662_g(0.6),
                e -> e != shooter && e.func_174813_aQ().func_186662_g(0.6).func_216365_b(pos, next).isPresent()).size() > 0;

        func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);

        // Any one of the three triggers detonates the orb at next, the end of this step, even when
        // a block was struck earlier in the step.
        if (hitBlock || hitEntity || ticksAlive >= MAX_TICKS) {
            detonate((ServerWorld) field_70170_p, next, shooter);
        }
    }

    private void detonate(ServerWorld world, Vector3d pos, PlayerEntity shooter) {
        detonated = true;

        // Apply AoE damage + knockback to nearby living entities
        float multiplier = 1.0f;
        // Each active ability multiplies by 1.5, so both together give 2.25 and up to 45 damage at
        // the center.
        if (shooter != null) {
            if (KaiokenAbility.isActive(shooter)) multiplier *= 1.5f;
            if (SuperSaiyanAbility.isActive(shooter)) multiplier *= 1.5f;
        }

        AxisAlignedBB box = new AxisAlignedBB(
                pos.field_72450_a - BLAST_RADIUS, pos.field_72448_b - BLAST_RADIUS, pos.field_72449_c - BLAST_RADIUS,
                pos.field_72450_a + BLAST_RADIUS, pos.field_72448_b + BLAST_RADIUS, pos.field_72449_c + BLAST_RADIUS);

        final float finalMultiplier = multiplier;
        // Excludes the shooter, or the orb itself when no shooter was found, so the caster never
        // takes blast damage.
        world.func_72839_b(shooter != null ? shooter : this, box).stream()
                .filter(e -> e instanceof LivingEntity)
                .forEach(ent -> {
                    double dist = ent.func_213303_ch().func_72438_d(pos);
                    // The query box is a cube, so its corners lie beyond the radius; this drops
                    // them.
                    if (dist > BLAST_RADIUS) return;
                    // Linear falloff: at 1.5 blocks, 20 × (1 − 1.5/3) = 10 damage, or 22.5 with
                    // both abilities; at the edge it reaches 0.
                    float dmg = BLAST_DAMAGE * (float)(1.0 - dist / BLAST_RADIUS) * finalMultiplier;
                    Vector3d away = ent.func_213303_ch().func_178788_d(pos).func_72432_b();
                    // Replaces the entity's motion with 1.5 along the direction away from the
                    // center plus 0.5 upward, applied before the damage.
                    ent.func_213317_d(away.func_186678_a(1.5).func_72441_c(0, 0.5, 0));
                    // Marks the motion as changed so the new velocity is sent to clients.
                    ent.field_70133_I = true;
                    ((LivingEntity) ent).func_70097_a(
                            LimitlessDamage.of(shooter != null ? shooter : this), dmg);
                });

        // Particles: large orb burst
        world.func_195598_a(ParticleTypes.field_197627_t,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 5, 0.3, 0.3, 0.3, 0.0);
        world.func_195598_a(ParticleTypes.field_218419_B,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 6, 0.4, 0.4, 0.4, 0.0);
        world.func_184148_a(null, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.0f, 1.8f);

        // Removes the orb after a single explosion; nothing is scheduled afterward.
        func_70106_y();
    }

    /**
     * Null when init was never called or the player is not present in this world.
     */
    private PlayerEntity getShooter(ServerWorld world) {
        return shooterUUID != null ? world.func_217371_b(shooterUUID) : null;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT nbt) {
        velocity = new Vector3d(nbt.func_74769_h("vx"), nbt.func_74769_h("vy"), nbt.func_74769_h("vz"));
        // The detonated flag is not restored, and missing keys read as zero.
        ticksAlive = nbt.func_74762_e("ticksAlive");
        if (nbt.func_186855_b("shooterUUID")) shooterUUID = nbt.func_186857_a("shooterUUID");
    }
    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("vx", velocity.field_72450_a);
        nbt.func_74780_a("vy", velocity.field_72448_b);
        nbt.func_74780_a("vz", velocity.field_72449_c);
        nbt.func_74768_a("ticksAlive", ticksAlive);
        if (shooterUUID != null) nbt.func_186854_a("shooterUUID", shooterUUID);
    }
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
