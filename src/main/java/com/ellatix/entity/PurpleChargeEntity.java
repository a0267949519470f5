/*
 * Short-lived server-side entity that, on each update, places itself half a unit ahead of its
 * owner's eye along the look direction. It removes itself once the owner can no longer be found or
 * is not alive, or after LIFETIME updates. The owner is held only as a UUID, saved and restored
 * under "ownerUUID" and looked up again on every update.
 */
package com.ellatix.entity;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class PurpleChargeEntity extends Entity {

    /**
     * Compared against field_70173_aa, so the charge lasts 20 updates after spawning.
     */
    public static final int LIFETIME = 20;
    private UUID ownerUUID = null;

    public PurpleChargeEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    /**
     * Without this call, ownerUUID stays null, and the first server update removes the charge.
     */
    public void init(PlayerEntity owner) {
        this.ownerUUID = owner.func_110124_au();
    }

    public UUID getOwnerUUID() { return ownerUUID; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;

        PlayerEntity owner = getOwner((ServerWorld) field_70170_p);
        // A null owner also covers a charge that was never given one, because getOwner returns
        // null for a null UUID.
        if (owner == null || !owner.func_70089_S()) { this.func_70106_y(); return; }

        Vector3d eye  = owner.func_174824_e(1.0F);
        Vector3d look = owner.func_70040_Z();
        Vector3d pos  = eye.func_178787_e(look.func_186678_a(0.5)); // stay ahead of the owner
        this.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);

        // The check comes after repositioning, so on its final update the charge still moves
        // before it is removed.
        if (this.field_70173_aa >= LIFETIME) this.func_70106_y();
    }

    private PlayerEntity getOwner(ServerWorld world) {
        return (ownerUUID != null) ? world.func_217371_b(ownerUUID) : null;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_186855_b("ownerUUID")) ownerUUID = tag.func_186857_a("ownerUUID");
    }
    @Override protected void func_213281_b(CompoundNBT tag) {
        if (ownerUUID != null) tag.func_186854_a("ownerUUID", ownerUUID);
    }
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
