/*
 * Draws the boat entity with LaprasBoatModel and a single texture, turned to its interpolated yaw
 * and bobbing gently. The transforms are pushed and popped around the model, so the base
 * renderer's call afterwards sees the stack unchanged.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.BaseBoatEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

public class BoatRenderer extends EntityRenderer<BaseBoatEntity> {

    private static final ResourceLocation LAPRAS_TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/boats/lapras.png");

    private final LaprasBoatModel model;

    public BoatRenderer(EntityRendererManager manager) {
        super(manager);
        this.model       = new LaprasBoatModel();
        // Sets a shadow radius of 1.2 blocks under the boat.
        this.field_76989_e = 1.2F;
    }

    @Override
    public ResourceLocation func_110775_a(BaseBoatEntity entity) {
        return LAPRAS_TEXTURE;
    }

    @Override
    public void func_225623_a_(BaseBoatEntity entity, float yaw, float partialTicks,
                                MatrixStack stack, IRenderTypeBuffer buffer, int packedLight) {
        stack.func_227860_a_();

        // Blends last tick's yaw into the current one by the frame fraction, so turning looks
        // smooth between ticks; for example, 90 to 100 at partialTicks 0.25 gives 92.5.
        float interpYaw = lerp(entity.field_70126_B, entity.field_70177_z, partialTicks);
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-interpYaw + 180.0F));

        // Bobs up to 0.03 blocks on a sine with a period of about 90 ticks (2π / 0.07). It uses
        // ticks plus partialTicks so the motion stays smooth between ticks.
        float bob = (float) Math.sin((entity.field_70173_aa + partialTicks) * 0.07F) * 0.03F;
        stack.func_227861_a_(0.0, bob, 0.0);

        // The model's parts are in pixels (turned into blocks as they render) with y pointing down
        // and the hull's bottom at y = 24, so it is flipped upright and lifted by 24 pixels.
        stack.func_227862_a_(-1.0F, -1.0F, 1.0F);
        stack.func_227861_a_(0.0, -1.5, 0.0);

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228638_b_(LAPRAS_TEXTURE));
        model.func_225598_a_(
                stack,
                vb,
                packedLight,
                OverlayTexture.field_229196_a_,
                1.0F, 1.0F, 1.0F, 1.0F
        );

        // Popping before the super call keeps the boat's rotation, bob and flip off anything the
        // base renderer draws.
        stack.func_227865_b_();

        super.func_225623_a_(entity, yaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Linear interpolation: t = 0 gives a, and t = 1 gives b.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
