/*
 * Short-lived server-side entity that stays 2 blocks in front of its owner's eyes along their look
 * direction. It removes itself after 10 ticks, or as soon as the owner can't be found alive in
 * this world. init must set the owner; otherwise the first tick finds none and removes it.
 * getOwnerUUID lets other code see whose charge it is.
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

public class RedChargeEntity extends Entity {

    /**
     * Compared with the entity's built-in tick counter, not a field of this class, so the count is
     * not part of its saved data.
     */
    public static final int LIFETIME = 10; // 0.5 seconds

    private UUID ownerUUID = null;

    public RedChargeEntity(EntityType<?> type, World world) {
        super(type, world);
        // Position is set directly each tick, so engine collision is disabled.
        this.field_70145_X = true;
    }

    public void init(PlayerEntity owner) {
        this.ownerUUID = owner.func_110124_au();
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K) return;

        PlayerEntity owner = getOwner((ServerWorld) field_70170_p);
        // A dead owner is treated the same as a missing one.
        if (owner != null && owner.func_70089_S()) {
            // Follow player eye position with a small forward offset
            Vector3d eye = owner.func_174824_e(1.0F);
            Vector3d look = owner.func_70040_Z();
            // Eye position plus twice the unit look vector, so the charge turns with the player's
            // view every tick.
            Vector3d pos = eye.func_178787_e(look.func_186678_a(2.0));
            this.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);

            // Lifetime is counted with the entity's own tick counter
            if (this.field_70173_aa >= LIFETIME) {
                this.func_70106_y();
            }
        } else {
            this.func_70106_y(); // owner gone, dead, or not in this world
        }
    }

    private PlayerEntity getOwner(ServerWorld world) {
        // Null when no owner was set or that player is not in this world.
        return ownerUUID != null ? world.func_217371_b(ownerUUID) : null;
    }

    @Override protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        // Only the owner UUID persists, so a reloaded charge keeps following the same player.
        if (nbt.func_186855_b("ownerUUID")) ownerUUID = nbt.func_186857_a("ownerUUID");
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        if (ownerUUID != null) nbt.func_186854_a("ownerUUID", ownerUUID);
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
