/*
 * Server-side projectile that adds its velocity to its position each tick and ends in one of two
 * ways. If a MaximumBlueOrbEntity lies near the next position, it calls that orb's
 * triggerHollowNuke and removes itself without its own blast. Otherwise a block hit, a living
 * entity crossed by the swept path, or reaching 60 ticks makes it detonate. The blast sends
 * particles, then pushes and hurts living entities with linear falloff scaled by chargeRatio. init
 * sets velocity and shooter; setCharge, if called, sets the damage scale.
 */
package com.ellatix.entity;

import com.ellatix.init.ModParticles;
import com.ellatix.util.LimitlessDamage;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Maximum Red Orb projectile.
 * Travels for at most 60 ticks (3 seconds), then detonates.
 * Coming close to a Maximum Blue Orb triggers that orb's hollow nuke instead.
 * If it hits a block or entity, it detonates immediately.
 */
public class RedOrbEntity extends Entity {

    public static final int   MAX_TICKS    = 60;  // 3 seconds max travel
    public static final float BLAST_RADIUS = 10.0f;
    /**
     * Speed added to an entity's motion at the center, falling off linearly to zero at
     * BLAST_RADIUS.
     */
    public static final float BLAST_FORCE  = 3.5f;
    /**
     * Full-charge damage at the center, multiplied by chargeRatio and the distance falloff.
     */
    public static final float MAX_DAMAGE   = 75f;
    public static final float ORB_SPEED    = 2.5f;

    private Vector3d velocity    = Vector3d.field_186680_a;
    private int      ticksAlive  = 0;
    private UUID     shooterUUID = null;
    /**
     * Set before every removal path so later ticks return at once; not saved to NBT.
     */
    private boolean  detonated   = false;
    /**
     * Damage multiplier that stays at full strength when setCharge is never called or the save has
     * no value.
     */
    private float    chargeRatio = 1.0f;

    public RedOrbEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    public void setCharge(float ratio) {
        // Only the lower end is clamped: 0 becomes 0.05, so the blast still deals up to 75 * 0.05
        // = 3.75. Values above 1 pass through unchanged.
        this.chargeRatio = Math.max(0.05f, ratio);
    }

    public void init(Vector3d velocity, PlayerEntity shooter) {
        this.velocity    = velocity;
        this.shooterUUID = shooter.func_110124_au();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K || detonated) return;

        ticksAlive++;

        Vector3d pos  = func_213303_ch();
        Vector3d next = pos.func_178787_e(velocity);

        // check Blue Orb proximity for coordinated detonation
        List<MaximumBlueOrbEntity> blueOrbs = field_70170_p.func_217357_a(
            MaximumBlueOrbEntity.class,
            new AxisAlignedBB(next.field_72450_a - 1.5, next.field_72448_b - 1.5, next.field_72449_c - 1.5,
                              next.field_72450_a + 1.5, next.field_72448_b + 1.5, next.field_72449_c + 1.5));
        // The blue-orb check runs before the ray trace, so a nearby blue orb takes priority even
        // when a block or entity is also in the path. The search box is a 3-block cube centered on
        // the next position.
        if (!blueOrbs.isEmpty()) {
            // When several blue orbs are near, only the first one found is triggered.
            MaximumBlueOrbEntity blue = blueOrbs.get(0);
            detonated = true;
            // The nuke is placed at next, the point this orb would have moved to; this orb never
            // moves there or runs its own blast.
            blue.triggerHollowNuke((ServerWorld) field_70170_p, next);
            this.func_70106_y();
            return;
        }

        // check block / entity collision
        RayTraceResult hit = field_70170_p.func_217299_a(
            new RayTraceContext(pos, next,
                RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE, this));

        // Null if the UUID is unset or the player is not in this world, in which case the filter
        // below excludes nobody.
        PlayerEntity shooter = shooterUUID != null
            ? field_70170_p.func_217371_b(shooterUUID) : null;

        // The shooter is excluded so the orb cannot detonate on the player who fired it. The whole
        // swept path from pos to next is checked, 0.5 around it.
        boolean hitEntity = field_70170_p.func_175647_a(LivingEntity.class,
            new AxisAlignedBB(pos, next).func_186662_g(0.5),
            e -> e != shooter && e.func_174813_aQ().func_186662_g(0.5).func_216365_b(pos, next).isPresent()).size() > 0;

        // Moves before detonating so the blast is centered on the end of this tick's step.
        this.func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);

        // Any of the three ends the orb this tick; detonate sets detonated before removal.
        if (hit.func_216346_c() == RayTraceResult.Type.BLOCK || hitEntity || ticksAlive >= MAX_TICKS) {
            detonate((ServerWorld) field_70170_p);
            this.func_70106_y();
        }
    }

    private void detonate(ServerWorld world) {
        detonated = true;
        Vector3d pos = func_213303_ch();
        PlayerEntity shooter = shooterUUID != null
            ? world.func_217371_b(shooterUUID) : null;

        // === VFX: Red explosion — layered flash + burst rings + dust ===
        // Layer 1: bold flash at center
        world.func_195598_a(ParticleTypes.field_197626_s, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        world.func_195598_a(ModParticles.RED_EXPLOSION.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        // Layer 2: expanding ring of red explosion particles
        for (int ri = 0; ri < 4; ri++) {
            double ringA = (Math.PI / 2) * ri;
            world.func_195598_a(ModParticles.RED_EXPLOSION.get(),
                pos.field_72450_a + Math.cos(ringA) * 1.8, pos.field_72448_b, pos.field_72449_c + Math.sin(ringA) * 1.8,
                1, 0, 0, 0, 0);
        }
        // Layer 3: energy burst core
        world.func_195598_a(ModParticles.ENERGY_BURST.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0, 0, 0, 0);
        // Layer 4: redstone dust rings — red, outermost dark red
        RedstoneParticleData redDust = new RedstoneParticleData(1f, 0f, 0f, 2f);
        RedstoneParticleData darkRedDust = new RedstoneParticleData(0.6f, 0f, 0f, 1.5f);
        for (int ring = 0; ring < 3; ring++) {
            // Three rings at radii 10/3, 20/3 and 10 blocks with 32, 48 and 64 points; the
            // outermost uses the darker, smaller dust.
            double rr = (ring + 1) * (BLAST_RADIUS / 3.0);
            int pts = 32 + ring * 16;
            RedstoneParticleData dust = (ring < 2) ? redDust : darkRedDust;
            for (int dp = 0; dp < pts; dp++) {
                double ang = (2 * Math.PI / pts) * dp;
                world.func_195598_a(dust,
                    pos.field_72450_a + rr * Math.cos(ang), pos.field_72448_b, pos.field_72449_c + rr * Math.sin(ang),
                    1, 0, 0, 0, 0);
                // The second call draws the same ring in the vertical X-Y plane, so each radius
                // shows as two crossing circles.
                world.func_195598_a(dust,
                    pos.field_72450_a + rr * Math.cos(ang), pos.field_72448_b + rr * Math.sin(ang), pos.field_72449_c,
                    1, 0, 0, 0, 0);
            }
        }
        // Layer 5: random scatter of red dust inside sphere
        for (int dp = 0; dp < 60; dp++) {
            // Each offset is within ±3 blocks, a cube 60% of the blast radius wide.
            double rdx = (world.field_73012_v.nextDouble() - 0.5) * BLAST_RADIUS * 0.6;
            double rdy = (world.field_73012_v.nextDouble() - 0.5) * BLAST_RADIUS * 0.6;
            double rdz = (world.field_73012_v.nextDouble() - 0.5) * BLAST_RADIUS * 0.6;
            world.func_195598_a(redDust, pos.field_72450_a + rdx, pos.field_72448_b + rdy, pos.field_72449_c + rdz, 1, 0, 0, 0, 0);
        }

        AxisAlignedBB aabb = new AxisAlignedBB(
            pos.field_72450_a - BLAST_RADIUS, pos.field_72448_b - BLAST_RADIUS, pos.field_72449_c - BLAST_RADIUS,
            pos.field_72450_a + BLAST_RADIUS, pos.field_72448_b + BLAST_RADIUS, pos.field_72449_c + BLAST_RADIUS);

        // Excludes the shooter when found, else this orb. The box is a cube, and the distance
        // check below trims it to a sphere.
        world.func_72839_b(shooter != null ? shooter : this, aabb).stream()
            .filter(e -> e instanceof LivingEntity)
            .forEach(ent -> {
                Vector3d away = ent.func_213303_ch().func_178788_d(pos);
                double dist   = away.func_72433_c();
                if (dist > BLAST_RADIUS) return;
                // At near-zero distance there is no direction to normalize, so a random horizontal
                // direction with an upward part is used.
                if (dist < 0.01) away = new Vector3d(world.field_73012_v.nextDouble() - 0.5, 0.5, world.field_73012_v.nextDouble() - 0.5);
                double force  = BLAST_FORCE * Math.max(0, 1.0 - dist / BLAST_RADIUS);
                // Adds to existing motion rather than replacing it. At 4 blocks the force is 3.5 *
                // 0.6 = 2.1 along the away direction plus 0.84 upward, and full-charge damage is
                // 75 * 0.6 = 45.
                ent.func_213317_d(ent.func_213322_ci().func_178787_e(away.func_72432_b().func_186678_a(force).func_72441_c(0, force * 0.4, 0)));
                ent.field_70133_I = true;
                ((LivingEntity)ent).func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), MAX_DAMAGE * chargeRatio * (float) Math.max(0, 1.0 - dist / BLAST_RADIUS));
            });
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT nbt) {
        velocity    = new Vector3d(nbt.func_74769_h("vx"), nbt.func_74769_h("vy"), nbt.func_74769_h("vz"));
        ticksAlive  = nbt.func_74762_e("ticksAlive");
        if (nbt.func_186855_b("shooterUUID")) shooterUUID = nbt.func_186857_a("shooterUUID");
        // Saves without chargeRatio keep the default of full charge.
        if (nbt.func_74764_b("chargeRatio")) chargeRatio = nbt.func_74760_g("chargeRatio");
    }
    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("vx", velocity.field_72450_a); nbt.func_74780_a("vy", velocity.field_72448_b); nbt.func_74780_a("vz", velocity.field_72449_c);
        nbt.func_74768_a("ticksAlive", ticksAlive);
        if (shooterUUID != null) nbt.func_186854_a("shooterUUID", shooterUUID);
        // chargeRatio is always written, so it reads back on the next load; detonated is not
        // stored.
        nbt.func_74776_a("chargeRatio", chargeRatio);
    }
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
