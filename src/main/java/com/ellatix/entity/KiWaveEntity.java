package com.ellatix.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Short-lived ki shockwave.
 * This server entity only provides a position anchor for the client renderer
 * and is removed by the server after LIFETIME ticks.
 */
public class KiWaveEntity extends Entity {

    /**
     * 14 ticks, about 0.7 seconds, on the server; clients render until the removal reaches them.
     */
    public static final int LIFETIME = 14;

    public KiWaveEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    @Override
    public AxisAlignedBB func_184177_bl() {
        // Enlarged render box so the wave isn't culled while it is drawn
        return new AxisAlignedBB(
                func_226277_ct_() - 6.0, func_226278_cu_() - 6.0, func_226281_cx_() - 6.0,
                func_226277_ct_() + 6.0, func_226278_cu_() + 6.0, func_226281_cx_() + 6.0);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Removal is left to the server so every client drops the wave at the same time.
        if (!field_70170_p.field_72995_K && field_70173_aa >= LIFETIME) {
            func_70106_y();
        }
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT nbt) {}
    @Override protected void func_213281_b(CompoundNBT nbt) {}
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
