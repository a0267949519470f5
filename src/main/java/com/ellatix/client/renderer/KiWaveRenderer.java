/*
 * Draws an expanding, fading wave for KiWaveEntity as two textured squares, a larger tinted one
 * and a smaller white one. func_225623_a_ turns the entity's age into a progress fraction, takes
 * size and alpha from it, applies the same rotations for each square, and passes the result to
 * drawRing, which writes four corners through vertex.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.KiWaveEntity;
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

public class KiWaveRenderer extends EntityRenderer<KiWaveEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("ellatix", "textures/entity/ki_wave.png");
    private static final int FULL_BRIGHT = 15_728_880;

    public KiWaveRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(KiWaveEntity entity) {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(
            KiWaveEntity entity,
            float yaw,
            float partialTicks,
            MatrixStack stack,
            IRenderTypeBuffer buffer,
            int packedLight
    ) {
        // age carries the fractional tick so size and fade change smoothly between ticks; progress
        // is 0 at spawn and reaches 1 when age equals KiWaveEntity.LIFETIME.
        float age = entity.field_70173_aa + partialTicks;
        float progress = age / KiWaveEntity.LIFETIME;

        // Grow linearly; stay opaque until 60% of the lifetime, then fade out.
        float radius = 0.5F + (progress * 4.0F);
        // Worked numbers: at progress 0.8, radius = 0.5 + 3.2 = 3.7 and alpha = 1 - 0.2 / 0.4 =
        // 0.5.
        float alpha = progress < 0.6F
                ? 1.0F
                : 1.0F - ((progress - 0.6F) / 0.4F);

        // Alpha falls to 0.01 at progress 0.996 and goes negative past 1, so late frames return
        // here without drawing and without reaching the super call at the end.
        if (alpha <= 0.01F) {
            return;
        }

        // The outer square peaks at alpha 180 and the inner at 255; at alpha 0.5 the cast
        // truncates these to 90 and 127.
        int a1 = (int) (alpha * 180.0F);
        int a2 = (int) (alpha * 255.0F);

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228642_d_(TEXTURE));

        // Camera orientation, a 55-degree tilt about X, then a 180-degree flip about Y so each
        // ring shows its front face to the viewer.
        stack.func_227860_a_();
        stack.func_227863_a_(this.field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(55.0F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        // Outer square: 1.35 times the size, a blue tint (200, 230, 255) and the lower alpha.
        drawRing(vb, stack.func_227866_c_().func_227870_a_(), radius * 1.35F, 200, 230, 255, a1);
        stack.func_227865_b_();

        // The same three rotations are applied again for the inner square, so both share one
        // orientation and differ only in size and color.
        stack.func_227860_a_();
        stack.func_227863_a_(this.field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(55.0F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        drawRing(vb, stack.func_227866_c_().func_227870_a_(), radius, 255, 255, 255, a2);
        stack.func_227865_b_();

        super.func_225623_a_(entity, yaw, partialTicks, stack, buffer, packedLight);
    }

    private void drawRing(
            IVertexBuilder vb,
            Matrix4f pose,
            float size,
            int r,
            int g,
            int b,
            int a
    ) {
        // size is the full edge length, not a half-width: corners sit at plus or minus size / 2,
        // so radius 3.7 gives a square 3.7 wide and an outer one 4.995 wide.
        float h = size * 0.5F;

        // Corners run bottom-left, bottom-right, top-right, top-left; v is 1 on the lower edge and
        // 0 on the upper, so the whole texture is mapped once with row 0 at the top.
        vertex(vb, pose, -h, -h, 0.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  h, -h, 1.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  h,  h, 1.0F, 0.0F, r, g, b, a);
        vertex(vb, pose, -h,  h, 0.0F, 0.0F, r, g, b, a);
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
        // Every vertex lies at z = 0 and shares the same OverlayTexture value, FULL_BRIGHT and (0,
        // 1, 0), so only position, color and UV differ between corners.
        vb.func_227888_a_(pose, x, y, 0.0F)
                .func_225586_a_(r, g, b, a)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_225584_a_(0.0F, 1.0F, 0.0F)
                .func_181675_d();
    }
}
