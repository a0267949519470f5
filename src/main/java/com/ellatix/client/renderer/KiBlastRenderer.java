/*
 * Draws the ki blast as three slowly spinning, pulsing square quads at full brightness that face
 * the camera, from a wide faint halo to a pale core. drawQuad lays out each square, and vertex
 * writes each corner.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.KiBlastEntity;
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

public class KiBlastRenderer extends EntityRenderer<KiBlastEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/ki_blast.png");
    private static final int FULL_BRIGHT = 15728880;

    public KiBlastRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(KiBlastEntity entity) {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(KiBlastEntity entity, float entityYaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight) {
        float age = entity.field_70173_aa + partialTicks;
        // Size swings by ±12% over a period of about 15.7 ticks (2π / 0.4).
        float pulse = 1.0F + 0.12F * (float) Math.sin(age * 0.4F);
        // Half a degree per tick, one full turn every 720 ticks.
        float spin = age * 0.5F;

        stack.func_227860_a_();
        // The camera orientation comes first so the quads face the viewer; the Z spin then turns
        // them about the view axis, and the Y flip shows their front faces.
        stack.func_227863_a_(field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(spin));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228642_d_(TEXTURE));
        // At pulse 1 the squares are 1.76, 1.12 and 0.56 blocks wide, with alpha 100, 200 and 255
        // from the outside in.
        float base = 0.8F * pulse;
        // All three quads share one pose.
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();
        drawQuad(vb, pose, base * 2.2F, 255, 200,  30, 100);
        drawQuad(vb, pose, base * 1.4F, 255, 230,  80, 200);
        drawQuad(vb, pose, base * 0.7F, 255, 255, 180, 255);

        // Popped before super so the billboard rotation stays off the base renderer's drawing.
        stack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Centred square with sides of length size in the XY plane. The corners run counter-clockwise,
     * with v = 1 at the bottom so the texture shows upright.
     */
    private void drawQuad(IVertexBuilder vb, Matrix4f pose, float size, int r, int g, int b, int a) {
        float h = size * 0.5F;
        vertex(vb, pose, -h, -h, 0, 1, r, g, b, a);
        vertex(vb, pose,  h, -h, 1, 1, r, g, b, a);
        vertex(vb, pose,  h,  h, 1, 0, r, g, b, a);
        vertex(vb, pose, -h,  h, 0, 0, r, g, b, a);
    }

    private void vertex(IVertexBuilder vb, Matrix4f pose,
                        float x, float y, float u, float v,
                        int r, int g, int b, int a) {
        // Each corner gets the tint, no overlay, full-bright light and an upward normal, written
        // in the order the vertex format expects before the last call closes it.
        vb.func_227888_a_(pose, x, y, 0.0F)
                .func_225586_a_(r, g, b, a)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_225584_a_(0.0F, 1.0F, 0.0F)
                .func_181675_d();
    }
}
