/*
 * Draws the Red Charge entity as two camera-facing quads cut from one vertical sprite strip. Each
 * frame, the entity's age picks the strip slice and a sine pulse scales both quads. Both quads go
 * into the same buffer with a fixed full-bright light value in place of the packedLight the
 * renderer is given.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.RedChargeEntity;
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

/**
 * Renders a pulsing red orb for the Red Charge projectile — two
 * billboarded quads (crimson halo, near-white centre) that always face
 * the camera.
 */
public class RedChargeRenderer extends EntityRenderer<RedChargeEntity>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/red_charge.png");

    // Strip sprite sheet — 5 frames stacked vertically.
    private static final int FRAME_COUNT = 5;
    private static final float FRAMES_PER_TICK = 0.35F;

    private static final int FULL_BRIGHT = 0xF000F0;

    public RedChargeRenderer(EntityRendererManager manager)
    {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(RedChargeEntity entity)
    {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(RedChargeEntity entity, float yaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight)
    {
        // Adding partialTicks to the tick count lets the pulse and the frame choice advance
        // smoothly between ticks.
        float age = entity.field_70173_aa + partialTicks;
        // Pulse ranges from 0.94 to 1.06, so the base size runs from about 1.50 to 1.70.
        float pulse = 1.0F + 0.06F * (float) Math.sin(age * 0.4F);

        float size = 1.6F * pulse;

        // 5 frames stacked vertically in the strip — map our current frame id
        // to a vertical slice.
        float frameH = 1.0F / FRAME_COUNT;
        // For example, at age 20, (int)(20 × 0.35) = 7 and 7 % 5 = 2, so v0 = 0.4 and v1 = 0.6.
        // The modulo keeps the frame in 0..4, so the slice always stays inside the strip.
        int frame = ((int) (age * FRAMES_PER_TICK)) % FRAME_COUNT;
        float v0 = frame * frameH;
        float v1 = v0 + frameH;

        stack.func_227860_a_();
        // Orients the following quads by the manager's rotation, which is what keeps them facing
        // the camera as the class comment states.
        stack.func_227863_a_(this.field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228642_d_(TEXTURE));
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();
        // Faint crimson halo behind a bright centre.
        drawQuad(vb, pose, size * 1.4F, v0, v1, 220, 30, 0, 100);
        drawQuad(vb, pose, size,        v0, v1, 255, 255, 255, 230);

        // Restores the stack before the base render so that call is not affected by the rotations
        // applied above.
        stack.func_227865_b_();
        super.func_225623_a_(entity, yaw, partialTicks, stack, buffer, packedLight);
    }

    private void drawQuad(IVertexBuilder vb, Matrix4f pose, float size, float v0, float v1,
                          int r, int g, int b, int a)
    {
        // Using half the size centres the quad on the entity. The bottom edge takes v1 and the top
        // edge v0, so the chosen slice maps top to top.
        float h = size * 0.5F;
        vertex(vb, pose, -h, -h, 0.0F, v1, r, g, b, a);
        vertex(vb, pose,  h, -h, 1.0F, v1, r, g, b, a);
        vertex(vb, pose,  h,  h, 1.0F, v0, r, g, b, a);
        vertex(vb, pose, -h,  h, 0.0F, v0, r, g, b, a);
    }

    private void vertex(IVertexBuilder vb, Matrix4f pose, float x, float y, float u, float v,
                        int r, int g, int b, int a)
    {
        vb.func_227888_a_(pose, x, y, 0.0F)
                .func_225586_a_(r, g, b, a)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_225584_a_(0.0F, 1.0F, 0.0F)
                .func_181675_d();
    }
}
