package com.ellatix.entity;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Ki beam entity.
 * - Follows the shooter's eye position while active, for at most MAX_TICKS ticks.
 * - Stores shooter UUID; syncs shooter yaw/pitch via DataParameters so the
 *   client renderer can orient the beam.
 * - The tick discards the entity if the shooter is gone or dead, or the beam was stopped.
 */
public class KiBeamEntity extends Entity {

    /**
     * Counted with the entity's own age, so the beam lasts at most 60 ticks (3 seconds) no matter
     * how often stopBeam is called.
     */
    public static final int MAX_TICKS = 60;
    public static final float BEAM_LENGTH = 20.0f;

    /**
     * Synced so the client renderer can aim the beam without knowing the shooter.
     */
    private static final DataParameter<Float>   BEAM_YAW   = EntityDataManager.func_187226_a(KiBeamEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float>   BEAM_PITCH = EntityDataManager.func_187226_a(KiBeamEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Boolean> ACTIVE     = EntityDataManager.func_187226_a(KiBeamEntity.class, DataSerializers.field_187198_h);

    private UUID shooterUUID = null;

    public KiBeamEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    /**
     * Sets ACTIVE true; without this call the beam is removed on its first server tick, because
     * the default set in the data registration is false.
     */
    public void init(PlayerEntity shooter) {
        this.shooterUUID = shooter.func_110124_au();
        this.field_70180_af.func_187227_b(BEAM_YAW,   shooter.field_70177_z);
        this.field_70180_af.func_187227_b(BEAM_PITCH, shooter.field_70125_A);
        this.field_70180_af.func_187227_b(ACTIVE,     true);
    }

    /** Deactivates the beam; the entity is discarded on its next server tick. */
    public void stopBeam() {
        // Stopping is also seen by clients through the synced flag before the entity goes away.
        this.field_70180_af.func_187227_b(ACTIVE, false);
    }

    public float   getBeamYaw()   { return this.field_70180_af.func_187225_a(BEAM_YAW);   }
    public float   getBeamPitch() { return this.field_70180_af.func_187225_a(BEAM_PITCH); }
    public boolean isBeamActive() { return this.field_70180_af.func_187225_a(ACTIVE);     }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K) return;

        // Checked before the shooter lookup so a stopped or expired beam never moves again.
        if (!isBeamActive() || this.field_70173_aa >= MAX_TICKS) {
            this.func_70106_y();
            return;
        }

        PlayerEntity shooter = getShooter();
        // A shooter who logged out or is in another world also returns null here.
        if (shooter == null || !shooter.func_70089_S()) {
            this.func_70106_y();
            return;
        }

        // Follow the shooter and keep yaw/pitch in sync for the client renderer
        Vector3d eye = shooter.func_174824_e(1.0F);
        // Position is reset every tick from the eye at partial tick 1.0, so the beam lags the
        // player's look by at most one tick.
        this.func_70107_b(eye.field_72450_a, eye.field_72448_b, eye.field_72449_c);
        this.field_70180_af.func_187227_b(BEAM_YAW,   shooter.field_70177_z);
        this.field_70180_af.func_187227_b(BEAM_PITCH, shooter.field_70125_A);
    }

    /**
     * Pads by 2 blocks beyond the 20-block length in every axis, so a 44-block cube.
     */
    @Override
    public AxisAlignedBB func_184177_bl() {
        // Render box covers the whole beam length so it isn't culled
        return new AxisAlignedBB(
                this.func_226277_ct_() - BEAM_LENGTH - 2, this.func_226278_cu_() - BEAM_LENGTH - 2, this.func_226281_cx_() - BEAM_LENGTH - 2,
                this.func_226277_ct_() + BEAM_LENGTH + 2, this.func_226278_cu_() + BEAM_LENGTH + 2, this.func_226281_cx_() + BEAM_LENGTH + 2);
    }

    private PlayerEntity getShooter() {
        // Clients always get null, so shooter tracking runs only on the server.
        if (!(this.field_70170_p instanceof ServerWorld)) return null;
        return shooterUUID != null ? ((ServerWorld) this.field_70170_p).func_217371_b(shooterUUID) : null;
    }

    @Override
    protected void func_70088_a() {
        this.field_70180_af.func_187214_a(BEAM_YAW,   0.0F);
        this.field_70180_af.func_187214_a(BEAM_PITCH, 0.0F);
        this.field_70180_af.func_187214_a(ACTIVE,     false);
    }

    /**
     * Only the shooter is saved; ACTIVE is not, so a reloaded beam starts inactive and is removed
     * on its first tick.
     */
    @Override protected void func_70037_a(CompoundNBT nbt) { if (nbt.func_186855_b("shooterUUID")) shooterUUID = nbt.func_186857_a("shooterUUID"); }
    @Override protected void func_213281_b(CompoundNBT nbt) { if (shooterUUID != null) nbt.func_186854_a("shooterUUID", shooterUUID); }
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
