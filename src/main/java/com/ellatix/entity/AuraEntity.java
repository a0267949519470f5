/*
 * Defines a visual aura entity bound to one player by UUID, whose aura type (Kaioken or SSJ) is
 * kept in synced entity data so clients can read it through getAuraType. The spawner calls init to
 * set the owner and type. After that, each server tick looks up the owner, moves the aura onto the
 * owner's position and checks the matching ability. Owner UUID and type are also saved to and
 * loaded from NBT so the binding survives a reload.
 */
package com.ellatix.entity;

import com.ellatix.ability.KaiokenAbility;
import com.ellatix.ability.SuperSaiyanAbility;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Entity that follows the owning player while their Kaioken or SSJ effect
 * is active, and removes itself on the server once the effect ends.
 */
public class AuraEntity extends Entity {

    /**
     * Values stored in AURA_TYPE; tick only checks these two, so any other value is removed only
     * when the owner is gone.
     */
    public static final int TYPE_KAIOKEN = 0;
    public static final int TYPE_SSJ     = 1;

    /**
     * Registered in the entity data manager rather than as a plain field, so the type set on the
     * server reaches the client copy of the entity.
     */
    private static final DataParameter<Integer> AURA_TYPE =
        EntityDataManager.func_187226_a(AuraEntity.class, DataSerializers.field_187192_b);

    /**
     * Kept on the server only. If init is never called it stays null, getOwner returns null, and
     * the aura removes itself on its first server tick.
     */
    private UUID ownerUUID = null;

    public AuraEntity(EntityType<?> type, World world) {
        super(type, world);
        this.field_70145_X = true;
    }

    /**
     * New auras default to TYPE_SSJ until init or a loaded tag overrides it.
     */
    @Override protected void func_70088_a() { this.field_70180_af.func_187214_a(AURA_TYPE, TYPE_SSJ); }

    public void init(PlayerEntity owner, int auraType) {
        this.ownerUUID = owner.func_110124_au();
        this.field_70180_af.func_187227_b(AURA_TYPE, auraType);
    }

    public int getAuraType() { return this.field_70180_af.func_187225_a(AURA_TYPE); }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Clients only render; following and removal decisions run on the server.
        if (field_70170_p.field_72995_K) return;

        PlayerEntity owner = getOwner((ServerWorld) field_70170_p);
        // The ability checks below need a live owner, so a missing or dead owner ends the aura
        // first.
        if (owner == null || !owner.func_70089_S()) { func_70106_y(); return; }

        // Position is copied every tick before the ability check, so the aura also sits on the
        // owner during the tick in which it is removed.
        this.func_70107_b(owner.func_226277_ct_(), owner.func_226278_cu_(), owner.func_226281_cx_());

        int type = getAuraType();
        if (type == TYPE_KAIOKEN && !KaiokenAbility.isActive(owner)) { func_70106_y(); return; }
        if (type == TYPE_SSJ     && !SuperSaiyanAbility.isActive(owner)) { func_70106_y(); return; }
    }

    private PlayerEntity getOwner(ServerWorld world) {
        // The lookup only finds the owner in this same world, so an owner in another dimension
        // counts as missing.
        return ownerUUID != null ? world.func_217371_b(ownerUUID) : null;
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_186855_b("ownerUUID")) ownerUUID = tag.func_186857_a("ownerUUID");
        // A tag without "auraType" reads as 0, which is TYPE_KAIOKEN.
        this.field_70180_af.func_187227_b(AURA_TYPE, tag.func_74762_e("auraType"));
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        if (ownerUUID != null) tag.func_186854_a("ownerUUID", ownerUUID);
        tag.func_74768_a("auraType", getAuraType());
    }

    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
