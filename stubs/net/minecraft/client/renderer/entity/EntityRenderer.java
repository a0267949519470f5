// Stand-in for Minecraft 1.16.5's EntityRenderer: the base of an entity's renderer (shadow size, manager, texture, render, visibility).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    /** the manager */
    protected final EntityRendererManager field_76990_c;
    /** shadow size */
    protected float field_76989_e;

    protected EntityRenderer(EntityRendererManager manager) {
        this.field_76990_c = manager;
    }

    /** whether to render: the stand-in has no frustum, so everything is in view */
    public boolean func_225626_a_(T entity, ClippingHelper frustum, double camX, double camY, double camZ) {
        return true;
    }

    /** render; the base would draw a name tag, and the stand-in has none to draw */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
                               IRenderTypeBuffer buffer, int packedLight) {
    }

    /** entity texture */
    public abstract ResourceLocation func_110775_a(T entity);
}
