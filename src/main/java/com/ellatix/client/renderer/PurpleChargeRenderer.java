/*
 * Draws PurpleChargeEntity as three stacked squares that pulse in size and step through 16 texture
 * bands over time. func_225623_a_ derives size and band from the entity's age, applies rotations
 * once, and draws all three squares with the same band through drawQuad, which writes four corners
 * through vertex.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.PurpleChargeEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class PurpleChargeRenderer extends EntityRenderer<PurpleChargeEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ellatix", "textures/entity/purple_charge.png");
    private static final int FRAME_COUNT = 16;
    private static final float FRAMES_PER_TICK = 0.55F;
    private static final int FULL_BRIGHT = 15_728_880;

    public PurpleChargeRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(PurpleChargeEntity entity) {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(
            PurpleChargeEntity entity,
            float yaw,
            float partialTicks,
            MatrixStack stack,
            IRenderTypeBuffer buffer,
            int packedLight
    ) {
        float age = entity.field_70173_aa + partialTicks;
        // Size swings between 1.656 and 1.944, that is 1.8 times 0.92 to 1.08.
        float pulse = 1.0F + (0.08F * (float) Math.sin(age * 0.35F));
        float size = 1.8F * pulse;

        // The v range is cut into 16 bands of 0.0625. At age 40 the index is (int) 22 % 16 = 6, so
        // v runs 0.375 to 0.4375; the index returns to 0 about every 29 units of age (16 / 0.55).
        float frameHeight = 1.0F / FRAME_COUNT;
        int frame = ((int) (age * FRAMES_PER_TICK)) % FRAME_COUNT;
        float v0 = frame * frameHeight;
        float v1 = v0 + frameHeight;

        stack.func_227860_a_();
        stack.func_227863_a_(this.field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228642_d_(TEXTURE));
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        // All three squares share the band and pose: outer purple at 1.5 times with alpha 80,
        // middle at 1.15 with alpha 140, white core at full size with alpha 220.
        drawQuad(vb, pose, size * 1.5F, v0, v1, 90, 0, 140, 80);
        drawQuad(vb, pose, size * 1.15F, v0, v1, 160, 30, 220, 140);
        drawQuad(vb, pose, size, v0, v1, 255, 255, 255, 220);

        stack.func_227865_b_();
        super.func_225623_a_(entity, yaw, partialTicks, stack, buffer, packedLight);
    }

    private void drawQuad(
            IVertexBuilder vb,
            Matrix4f pose,
            float size,
            float v0,
            float v1,
            int r,
            int g,
            int b,
            int a
    ) {
        float h = size * 0.5F;

        // v1 sits on the lower edge and v0 on the upper, so the chosen band is mapped upright
        // across the whole u range.
        vertex(vb, pose, -h, -h, 0.0F, v1, r, g, b, a);
        vertex(vb, pose,  h, -h, 1.0F, v1, r, g, b, a);
        vertex(vb, pose,  h,  h, 1.0F, v0, r, g, b, a);
        vertex(vb, pose, -h,  h, 0.0F, v0, r, g, b, a);
    }

    private void vertex(
            IVertexBuilder vb,
            Matrix4f pose,
            float x,
            float y,
            float u,
            float v,
            int r,
            int g,
            int b,
            int a
    ) {
        // Every vertex sits at z = 0 with the same OverlayTexture value, FULL_BRIGHT and (0, 1,
        // 0); only position, color and UV vary.
        vb.func_227888_a_(pose, x, y, 0.0F)
                .func_225586_a_(r, g, b, a)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_225584_a_(0.0F, 1.0F, 0.0F)
                .func_181675_d();
    }
}
