// Stand-in for Mine Mine no Mi's SphereEntity: a still, coloured sphere of a radius that stays where it is put until removed.
package xyz.pixelatedw.mineminenomi.entities;

import java.awt.Color;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class SphereEntity extends Entity {
    public static final EntityType<SphereEntity> TYPE = EntityType.Builder
            .<SphereEntity>func_220322_a(SphereEntity::new, EntityClassification.MISC)
            .func_220321_a(1.0f, 1.0f)
            .func_206830_a("mineminenomi:sphere");

    static {
        TYPE.setRegistryName("mineminenomi", "sphere");
    }

    private Color color = Color.WHITE;
    private float radius = 1.0f;
    private int detailLevel = 8;
    private int animationSpeed = 0;

    public SphereEntity(EntityType<? extends SphereEntity> type, World world) { super(type, world); }

    /** The owner is not kept: nothing in the stand-in asks for it. */
    public SphereEntity(World world, LivingEntity owner) { this(TYPE, world); }

    public void setColor(Color color) { this.color = color; }

    public void setRadius(float radius) { this.radius = radius; }

    public void setDetailLevel(int detailLevel) { this.detailLevel = detailLevel; }

    public void setAnimationSpeed(int animationSpeed) { this.animationSpeed = animationSpeed; }

    /** The sphere holds its place. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        func_213317_d(Vector3d.field_186680_a);
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        radius = tag.func_74760_g("radius");
        detailLevel = tag.func_74762_e("detailLevel");
        animationSpeed = tag.func_74762_e("animationSpeed");
        color = new Color(tag.func_74762_e("color"), true);
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74776_a("radius", radius);
        tag.func_74768_a("detailLevel", detailLevel);
        tag.func_74768_a("animationSpeed", animationSpeed);
        tag.func_74768_a("color", color.getRGB());
    }

    @Override
    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
