package com.ellatix.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Short-lived Black Flash effect entity.
 * Lives {@value #LIFETIME} ticks, then removes itself on the server.
 */
public class BlackFlashEntity extends Entity {

    /** Number of ticks the flash stays alive. */
    public static final int LIFETIME = 16;

    public BlackFlashEntity(EntityType<?> type, World world) {
        super(type, world);
        // Sets noclip, so the flash passes through blocks.
        this.field_70145_X = true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The age counter is not saved in NBT, so after a reload the flash gets a full LIFETIME
        // again.
        if (!field_70170_p.field_72995_K && this.field_70173_aa >= LIFETIME) this.func_70106_y();
    }

    @Override protected void func_70088_a() {}
    /**
     * Nothing is persisted; the flash has no state beyond its age.
     */
    @Override protected void func_70037_a(CompoundNBT tag) {}
    @Override protected void func_213281_b(CompoundNBT tag) {}

    @Override
    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
