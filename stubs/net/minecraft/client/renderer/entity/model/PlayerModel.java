// Stand-in for Minecraft 1.16.5's PlayerModel: the player's model; only the head part the mod's layers draw over, plus a body.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    /** head */
    public ModelRenderer field_78116_c;
    /** body */
    public ModelRenderer field_78115_e;
    /** Plain: whether this is the slim-armed model. */
    public final boolean slim;

    public PlayerModel(float modelSize, boolean smallArms) {
        this.slim = smallArms;
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        // Model units are pixels, y pointing down from the pivot at the neck.
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_228303_a_(-4f, -8f, -4f, 8f, 8f, 8f, modelSize, false);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_228303_a_(-4f, 0f, -2f, 8f, 12f, 4f, modelSize, false);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        field_78116_c.field_78796_g = (float) Math.toRadians(netHeadYaw);
        field_78116_c.field_78795_f = (float) Math.toRadians(headPitch);
    }

    @Override
    public void func_225598_a_(MatrixStack ms, IVertexBuilder vb, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        field_78116_c.func_228309_a_(ms, vb, packedLight, packedOverlay, red, green, blue, alpha);
        field_78115_e.func_228309_a_(ms, vb, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
