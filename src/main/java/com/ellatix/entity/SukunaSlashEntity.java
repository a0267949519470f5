/*
 * Runs a server-side slash that damages living entities, then removes itself after a set number of
 * ticks. One of the two init methods must run after spawning: it stores the shooter's UUID and the
 * slash type, and the type sets orientation, damage, lifetime, block-break radius and whether the
 * slash moves. Each server tick recomputes that config from the synced type, then sends control to
 * tickMoving or tickStationary. Both paths resolve the shooter through getShooter and exclude them
 * from hits. The velocity, shooter and type are saved to NBT.
 */
package com.ellatix.entity;

import com.ellatix.util.LimitlessDamage;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class SukunaSlashEntity extends Entity {

    /**
     * Slash kinds stored in SLASH_TYPE; any other value falls to the default branches of
     * orientForType and applyTypeConfig.
     */
    public static final int TYPE_DISMANTLE = 0;
    public static final int TYPE_CLEAVE = 1;
    public static final int TYPE_WEB_TILE = 2;
    public static final int TYPE_WORLD_CUT = 3;

    /**
     * Picked from the slash type by orientForType; this class only stores, syncs and saves the
     * value.
     */
    public static final int ORIENT_HORIZONTAL = 0;
    public static final int ORIENT_VERTICAL = 1;
    public static final int ORIENT_FLAT = 2;

    /**
     * Both values are synced to clients and start as Dismantle / horizontal from func_70088_a
     * until an init method overwrites them.
     */
    private static final DataParameter<Integer> SLASH_TYPE = EntityDataManager.func_187226_a(SukunaSlashEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> ORIENTATION = EntityDataManager.func_187226_a(SukunaSlashEntity.class, DataSerializers.field_187192_b);

    /**
     * Added to the position once per moving tick, so its length is the distance covered per tick
     * in blocks.
     */
    private Vector3d velocity = Vector3d.field_186680_a;
    private UUID shooterUUID = null;
    private int ticksAlive = 0;
    /**
     * Set on the first stationary Dismantle/Cleave tick so that burst damage lands only once in
     * the slash's life.
     */
    private boolean hitDealt = false;

    /**
     * Not saved to NBT; applyTypeConfig rebuilds these four from SLASH_TYPE on every server tick,
     * so a reloaded slash gets them back.
     */
    private float damage;
    private float breakRadius;
    private int maxTicks;
    private boolean moving;

    public SukunaSlashEntity(EntityType<?> type, World world) {
        super(type, world);
        // Lets the slash pass through blocks instead of colliding with them.
        this.field_70145_X = true;
    }

    /**
     * The velocity only matters if the type's config sets moving; a Dismantle, Cleave or Web Tile
     * started here still stays in place.
     */
    public void init(Vector3d velocity, PlayerEntity shooter, int slashType) {
        this.velocity = velocity;
        this.shooterUUID = shooter.func_110124_au();
        this.field_70180_af.func_187227_b(SLASH_TYPE, slashType);
        this.field_70180_af.func_187227_b(ORIENTATION, orientForType(slashType));
        applyTypeConfig(slashType);
    }

    /**
     * A World Cut started here still runs tickMoving, but with a zero step it stays put and keeps
     * hitting the box around itself.
     */
    public void initStationary(PlayerEntity shooter, int slashType) {
        this.velocity = Vector3d.field_186680_a;
        this.shooterUUID = shooter.func_110124_au();
        this.field_70180_af.func_187227_b(SLASH_TYPE, slashType);
        this.field_70180_af.func_187227_b(ORIENTATION, orientForType(slashType));
        applyTypeConfig(slashType);
    }

    public int getSlashType() {
        return this.field_70180_af.func_187225_a(SLASH_TYPE);
    }

    public int getOrientation() {
        return this.field_70180_af.func_187225_a(ORIENTATION);
    }

    /**
     * World Cut has no case of its own, so it gets the horizontal default like unknown types.
     */
    private static int orientForType(int type) {
        switch (type) {
            case TYPE_DISMANTLE:  return ORIENT_HORIZONTAL;
            case TYPE_CLEAVE:     return ORIENT_VERTICAL;
            case TYPE_WEB_TILE:   return ORIENT_FLAT;
            default:              return ORIENT_HORIZONTAL;
        }
    }

    /**
     * Example: Web Tile gives 10 damage, an 80-tick life and no movement; an unknown type value
     * such as 7 gives 80 damage, 35 ticks, movement and the only positive break radius (1.0).
     */
    private void applyTypeConfig(int type) {
        switch (type) {
            case TYPE_DISMANTLE:
                this.damage = 80.0F;
                this.breakRadius = 0.0F;
                this.maxTicks = 12;
                this.moving = false;
                break;
            case TYPE_CLEAVE:
                this.damage = 100.0F;
                this.breakRadius = 0.0F;
                this.maxTicks = 12;
                this.moving = false;
                break;
            case TYPE_WEB_TILE:
                this.damage = 10.0F;
                this.breakRadius = 0.0F;
                this.maxTicks = 80;
                this.moving = false;
                break;
            case TYPE_WORLD_CUT:
                this.damage = 150.0F;
                this.breakRadius = 0.0F;
                this.maxTicks = 60;
                this.moving = true;
                break;
            default:
                this.damage = 80.0F;
                this.breakRadius = 1.0F;
                this.maxTicks = 35;
                this.moving = true;
                break;
        }
    }

    /**
     * Registers the synced defaults; the init methods and NBT loading overwrite them afterwards.
     */
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(SLASH_TYPE, TYPE_DISMANTLE);
        this.field_70180_af.func_187214_a(ORIENTATION, ORIENT_HORIZONTAL);
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        // Everything below runs only on the server; the client just renders the synced entity.
        if (this.field_70170_p.field_72995_K) return;

        // Counted before the tick's work, so the first processed tick sees 1.
        this.ticksAlive++;
        applyTypeConfig(getSlashType());

        if (this.moving) {
            tickMoving();
        } else {
            tickStationary();
        }
    }

    /**
     * Example: at x=0 with velocity x=2, next is x=2 and the box spans x from -1.2 to 3.2,
     * covering the whole step plus a 1.2 margin.
     */
    private void tickMoving() {
        Vector3d pos = this.func_213303_ch();
        Vector3d next = pos.func_178787_e(this.velocity);
        PlayerEntity shooter = getShooter();

        AxisAlignedBB hitBox = new AxisAlignedBB(
                Math.min(pos.field_72450_a, next.field_72450_a) - 1.2,
                Math.min(pos.field_72448_b, next.field_72448_b) - 1.2,
                Math.min(pos.field_72449_c, next.field_72449_c) - 1.2,
                Math.max(pos.field_72450_a, next.field_72450_a) + 1.2,
                Math.max(pos.field_72448_b, next.field_72448_b) + 1.2,
                Math.max(pos.field_72449_c, next.field_72449_c) + 1.2);

        // Runs every moving tick, so an entity that stays in the box is hit again on each tick
        // until the slash is removed.
        this.field_70170_p.func_175647_a(LivingEntity.class, hitBox, e -> e != shooter).forEach(ent -> {
            ent.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), this.damage);
            Vector3d away = this.velocity.func_72432_b();
            // Pushes along the normalized travel direction: velocity (3,0,0) normalizes to (1,0,0)
            // and adds (1.5, 0.3, 0) to the target's motion.
            ent.func_213317_d(ent.func_213322_ci().func_72441_c(away.field_72450_a * 1.5, 0.3, away.field_72449_c * 1.5));
            // Marks the motion as changed so the new velocity is sent to clients.
            ent.field_70133_I = true;
        });

        // Only the default config sets a positive radius, so the named types never break blocks
        // here.
        if (this.breakRadius > 0) {
            breakBlocksAt((ServerWorld) this.field_70170_p, next);
        }

        ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197614_g, next.field_72450_a, next.field_72448_b, next.field_72449_c, 2, 0.1, 0.1, 0.1, 0.05);
        // Moves after hits and particles, so the next tick's box starts from this new spot.
        this.func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);

        if (this.ticksAlive >= this.maxTicks) this.func_70106_y();
    }

    /**
     * Web Tile pulses damage for its whole life; Dismantle and Cleave hit once. Both paths share
     * the lifetime check at the end.
     */
    private void tickStationary() {
        int type = getSlashType();
        Vector3d pos = this.func_213303_ch();
        PlayerEntity shooter = getShooter();

        if (type == TYPE_WEB_TILE) {
            // Deal tick damage to anyone in the web every 20 ticks (1 second)
            if (this.ticksAlive % 20 == 0) {
                // Covers a 2x2 footprint around the tile from 0.2 below it to 2.5 above. With an
                // 80-tick life, pulses land at ticks 20, 40, 60 and 80, four hits of 10.
                AxisAlignedBB above = new AxisAlignedBB(pos.field_72450_a - 1.0, pos.field_72448_b - 0.2, pos.field_72449_c - 1.0, pos.field_72450_a + 1.0, pos.field_72448_b + 2.5, pos.field_72449_c + 1.0);
                this.field_70170_p.func_175647_a(LivingEntity.class, above, e -> e != shooter)
                        .forEach(e -> e.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), this.damage));
            }
            // Particles every 5 ticks
            if (this.ticksAlive % 5 == 0) {
                ((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197607_R,
                        pos.field_72450_a + (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 1.5,
                        pos.field_72448_b + 0.1,
                        pos.field_72449_c + (this.field_70170_p.field_73012_v.nextDouble() - 0.5) * 1.5,
                        1, 0.0, 0.05, 0.0, 0.0);
            }
        } else {
            // Dismantle / Cleave — deal damage once
            if (!this.hitDealt) {
                // Set before the entity query, so a burst that finds no one is still used up;
                // later ticks only wait for the lifetime to run out.
                this.hitDealt = true;
                // A 4-block cube centered on the slash, reaching 2 blocks in each direction.
                AxisAlignedBB box = new AxisAlignedBB(pos.field_72450_a - 2.0, pos.field_72448_b - 2.0, pos.field_72449_c - 2.0, pos.field_72450_a + 2.0, pos.field_72448_b + 2.0, pos.field_72449_c + 2.0);
                this.field_70170_p.func_175647_a(LivingEntity.class, box, e -> e != shooter).forEach(ent -> {
                    ent.func_70097_a(LimitlessDamage.of(shooter != null ? shooter : this), this.damage);
                    if (type == TYPE_DISMANTLE) {
                        // Perpendicular to look direction (side knockback)
                        if (shooter != null) {
                            Vector3d look = shooter.func_70040_Z();
                            // Cross product of look and up gives a horizontal side vector: looking
                            // along +z (0,0,1) gives (-1,0,0), a push toward -x.
                            Vector3d side = look.func_72431_c(new Vector3d(0, 1, 0)).func_72432_b();
                            ent.func_213317_d(ent.func_213322_ci().func_72441_c(side.field_72450_a * 1.0, 0.0, side.field_72449_c * 1.0));
                        }
                    } else {
                        // Cleave — no extra knockback
                        ent.func_213317_d(ent.func_213322_ci().func_72441_c(0, 0, 0));
                    }
                    ent.field_70133_I = true;
                });

                if (this.breakRadius > 0) {
                    breakBlocksAt((ServerWorld) this.field_70170_p, pos);
                }
            }
        }

        // Dismantle and Cleave vanish after 12 ticks, Web Tile after 80.
        if (this.ticksAlive >= this.maxTicks) this.func_70106_y();
    }

    /**
     * Example: radius 1.0 gives r=1, so it scans a 3x3x3 cube of blocks and breaks only those
     * whose centers lie within 1.0 of the center point.
     */
    private void breakBlocksAt(ServerWorld world, Vector3d center) {
        int r = (int) Math.ceil(this.breakRadius);
        for (int bx = (int)center.field_72450_a - r; bx <= (int)center.field_72450_a + r; bx++) {
            for (int by = (int)center.field_72448_b - r; by <= (int)center.field_72448_b + r; by++) {
                for (int bz = (int)center.field_72449_c - r; bz <= (int)center.field_72449_c + r; bz++) {
                    double dx = bx + 0.5 - center.field_72450_a;
                    double dy = by + 0.5 - center.field_72448_b;
                    double dz = bz + 0.5 - center.field_72449_c;
                    if (dx*dx + dy*dy + dz*dz > this.breakRadius * this.breakRadius) continue;
                    BlockPos bp = new BlockPos(bx, by, bz);
                    BlockState bs = world.func_180495_p(bp);
                    // Skips air and blocks with negative hardness (unbreakable ones), and destroys
                    // the rest without drops.
                    if (!bs.isAir(world, bp) && bs.func_185887_b(world, bp) >= 0) {
                        world.func_175655_b(bp, false);
                    }
                }
            }
        }
    }

    /**
     * Returns null on the client, when no UUID is stored, or when no player with that UUID is in
     * this world. Callers then use the slash itself as the damage source.
     */
    private PlayerEntity getShooter() {
        if (!(this.field_70170_p instanceof ServerWorld)) return null;
        return this.shooterUUID != null ? ((ServerWorld) this.field_70170_p).func_217371_b(this.shooterUUID) : null;
    }

    /**
     * Restores only velocity, shooter and the synced values; damage, lifetime and movement come
     * back through applyTypeConfig on the next tick.
     */
    protected void func_70037_a(CompoundNBT nbt) {
        this.velocity = new Vector3d(nbt.func_74769_h("vx"), nbt.func_74769_h("vy"), nbt.func_74769_h("vz"));
        if (nbt.func_186855_b("shooterUUID")) this.shooterUUID = nbt.func_186857_a("shooterUUID");
        this.field_70180_af.func_187227_b(SLASH_TYPE, nbt.func_74762_e("slashType"));
        this.field_70180_af.func_187227_b(ORIENTATION, nbt.func_74762_e("orient"));
    }

    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74780_a("vx", this.velocity.field_72450_a);
        nbt.func_74780_a("vy", this.velocity.field_72448_b);
        nbt.func_74780_a("vz", this.velocity.field_72449_c);
        if (this.shooterUUID != null) nbt.func_186854_a("shooterUUID", this.shooterUUID);
        nbt.func_74768_a("slashType", getSlashType());
        nbt.func_74768_a("orient", getOrientation());
    }

    /**
     * Uses the Forge spawn packet so the modded entity is created on clients.
     */
    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
