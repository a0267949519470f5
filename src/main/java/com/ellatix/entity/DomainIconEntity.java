/*
 * Defines a marker entity that follows one caster, identified by UUID, and hovers behind and above
 * them. Each server tick looks up the caster, removes the entity if the caster is missing or dead,
 * and otherwise moves it to the offset position. The caster UUID is saved to NBT so the link
 * survives a reload.
 */
package com.ellatix.entity;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

public class DomainIconEntity extends Entity {

    private UUID casterUUID = null;

    public DomainIconEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    public void init(PlayerEntity caster) { this.casterUUID = caster.func_110124_au(); }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        // Without a caster UUID, which happens when init was never called, the entity neither
        // moves nor removes itself.
        if (casterUUID != null && field_70170_p instanceof ServerWorld) {
            PlayerEntity caster = ((ServerWorld) field_70170_p).func_217371_b(casterUUID);
            if (caster == null || !caster.func_70089_S()) { func_70106_y(); return; }
            // Hover two blocks behind the caster, one block up
            double yaw = Math.toRadians(caster.field_70177_z);
            // Forward at yaw 0 is +z, so at yaw 0 the icon sits at the caster's x and 2 blocks
            // toward -z.
            double bx  = caster.func_226277_ct_() + Math.sin(yaw) * 2.0;
            double bz  = caster.func_226281_cx_() - Math.cos(yaw) * 2.0;
            this.func_70107_b(bx, caster.func_226278_cu_() + 1.0, bz);
        }
    }

    @Override protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_186855_b("casterUUID")) casterUUID = tag.func_186857_a("casterUUID");
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        if (casterUUID != null) tag.func_186854_a("casterUUID", casterUUID);
    }

    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
