// Stand-in for Minecraft 1.16.5's EntityModel: a model's texture size, pose hook and render.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    /** texture width */
    public int field_78090_t = 64;
    /** texture height */
    public int field_78089_u = 32;

    protected EntityModel() {}

    /** set rotation angles */
    public abstract void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** render */
    public abstract void func_225598_a_(MatrixStack ms, IVertexBuilder vb, int packedLight, int packedOverlay,
                                        float red, float green, float blue, float alpha);
}
