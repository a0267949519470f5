/*
 * Draws the ki beam as three nested cross-shaped strips running along the beam's yaw and pitch, at
 * full brightness, widest and faintest on the outside. Each layer is pushed, aimed by orientBeam,
 * drawn by drawBeamCross from two beamQuad planes, then popped. Both the culling check and render
 * read isBeamActive, so an inactive beam is neither kept by culling nor drawn.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.KiBeamEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class KiBeamRenderer extends EntityRenderer<KiBeamEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/ki_beam.png");
    private static final int FULL_BRIGHT = 15728880;

    public KiBeamRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(KiBeamEntity entity) {
        return TEXTURE;
    }

    /**
     * Ignores the frustum and the bounding box. The beam renders whenever it is active, so a long
     * beam still shows even when its entity lies off-screen.
     */
    @Override
    public boolean func_225626_a_(KiBeamEntity entity, ClippingHelper frustum,
                                 double camX, double camY, double camZ) {
        return entity.isBeamActive();
    }

    @Override
    public void func_225623_a_(KiBeamEntity entity, float entityYaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight) {
        // Render has its own active check, separate from the culling override.
        if (!entity.isBeamActive()) return;

        float beamYaw   = entity.getBeamYaw();
        float beamPitch = entity.getBeamPitch();
        float age       = entity.field_70173_aa + partialTicks;
        // Widths swing by ±8% over a period of about 10.5 ticks (2π / 0.6).
        float pulse     = 1.0F + 0.08F * MathHelper.func_76126_a(age * 0.6F);

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228644_e_(TEXTURE));

        stack.func_227860_a_();
        orientBeam(stack, beamYaw, beamPitch);
        // Half-widths are 1.0, 0.55 and 0.22 at pulse 1, with alpha 110, 210 and 255 from the
        // outer glow to the core.
        drawBeamCross(stack, vb, KiBeamEntity.BEAM_LENGTH, 1.00F * pulse, 255, 200,  30, 110);
        stack.func_227865_b_();

        stack.func_227860_a_();
        orientBeam(stack, beamYaw, beamPitch);
        drawBeamCross(stack, vb, KiBeamEntity.BEAM_LENGTH, 0.55F * pulse, 255, 240, 100, 210);
        stack.func_227865_b_();

        stack.func_227860_a_();
        orientBeam(stack, beamYaw, beamPitch);
        drawBeamCross(stack, vb, KiBeamEntity.BEAM_LENGTH, 0.22F * pulse, 255, 255, 220, 255);
        stack.func_227865_b_();

        super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Turns by the negated yaw about Y, then by the pitch about X, which points local +Z along
     * Minecraft's look direction for that yaw and pitch; for example, yaw 90 aims +Z at -X.
     */
    private void orientBeam(MatrixStack stack, float beamYaw, float beamPitch) {
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-beamYaw));
        stack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(beamPitch));
    }

    /**
     * Builds two quads, one in the XZ plane and one in the YZ plane, both running from z = 0 to
     * length. Together they give a plus-shaped cross-section, so the beam shows width from any
     * side; the full width is 2 * halfW.
     */
    private void drawBeamCross(MatrixStack stack, IVertexBuilder vb,
                               float length, float halfW,
                               int r, int g, int b, int a) {
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        beamQuad(vb, pose, -halfW, 0, halfW, 0, length, r, g, b, a);

        beamQuad(vb, pose, 0, -halfW, 0, halfW, length, r, g, b, a);
    }

    /**
     * One flat strip from the edge (x1,y1)-(x2,y2) at z = 0 out to z = length. u runs across the
     * strip and v along it, so the texture stretches once over the whole length.
     */
    private void beamQuad(IVertexBuilder vb, Matrix4f pose,
                           float x1, float y1, float x2, float y2,
                           float length, int r, int g, int b, int a) {
        vb.func_227888_a_(pose, x1, y1, 0).func_225586_a_(r, g, b, a).func_225583_a_(0, 0)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose, x2, y2, 0).func_225586_a_(r, g, b, a).func_225583_a_(1, 0)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose, x2, y2, length).func_225586_a_(r, g, b, a).func_225583_a_(1, 1)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose, x1, y1, length).func_225586_a_(r, g, b, a).func_225583_a_(0, 1)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
    }
}
