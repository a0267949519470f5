// Stand-in for Minecraft 1.16.5's ArrowEntity: a projectile that deals damage by its speed to what it hits.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class ArrowEntity extends ProjectileEntity {
    public ArrowEntity(EntityType<? extends ArrowEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void onHitEntity(LivingEntity target) {
        // Base damage is fixed at 2 here, with no critical bonus; the game's arrow has a settable
        // base.
        float damage = (float) Math.ceil(func_213322_ci().func_72433_c() * 2.0);
        target.func_70097_a(DamageSource.func_76353_a(this, null), damage);
        func_70106_y();
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT tag) {}
    @Override protected void func_213281_b(CompoundNBT tag) {}
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
