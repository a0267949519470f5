// Stand-in for Minecraft 1.16.5's ZombieEntity: the mob the start spawns; 20 health, hits for 3.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class ZombieEntity extends MobEntity {
    public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) {
        super(type, world);
    }

    /**
     * Empty, unlike the game's zombie, which registers and saves its baby flag.
     */
    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT tag) {}
    @Override protected void func_213281_b(CompoundNBT tag) {}
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
