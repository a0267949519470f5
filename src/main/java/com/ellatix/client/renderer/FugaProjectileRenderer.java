/*
 * Draws the fuga projectile as three spinning, pulsing square quads at full brightness that face
 * the camera, layered from a large faint orange halo to a small pale core. drawQuad lays out each
 * square, and vertex writes each corner.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.FugaProjectileEntity;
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

public class FugaProjectileRenderer extends EntityRenderer<FugaProjectileEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/fuga_projectile.png");
    /**
     * Packed light value given to every vertex so the glow ignores world lighting.
     */
    private static final int FULL_BRIGHT = 15728880;

    public FugaProjectileRenderer(EntityRendererManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(FugaProjectileEntity entity) {
        return TEXTURE;
    }

    @Override
    public void func_225623_a_(FugaProjectileEntity entity, float entityYaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight) {
        float age = entity.field_70173_aa + partialTicks;
        // Size swings by ±10% over a period of about 12.6 ticks (2π / 0.5).
        float pulse = 1.0F + 0.10F * (float) Math.sin(age * 0.5F);
        // 3 degrees per tick, a full turn every 120 ticks.
        float spin = age * 3.0F;

        stack.func_227860_a_();
        // Applying the camera orientation first turns the quads toward the viewer, so the spin
        // that follows is about the view axis. The 180-degree flip about Y then shows their front
        // faces to the viewer.
        stack.func_227863_a_(field_76990_c.func_229098_b_());
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(spin));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228642_d_(TEXTURE));
        // At pulse 1 the three squares are 1.1, 0.715 and 0.33 blocks wide, with alpha 90, 200 and
        // 255 from the outside in.
        float base = 0.55F * pulse;

        // The pose is read again for each quad, but nothing changes the stack in between, so all
        // three get the same matrix.
        drawQuad(vb, stack.func_227866_c_().func_227870_a_(), base * 2.0F, 255, 120, 0, 90);
        drawQuad(vb, stack.func_227866_c_().func_227870_a_(), base * 1.3F, 255, 180, 20, 200);
        drawQuad(vb, stack.func_227866_c_().func_227870_a_(), base * 0.6F, 255, 255, 180, 255);

        // Popped before the super call so the billboard rotation stays off anything the base
        // renderer draws.
        stack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Square with sides of length size, centred on the origin in the XY plane. The corners run
     * counter-clockwise, and v is 1 at the bottom so the texture shows upright.
     */
    private void drawQuad(IVertexBuilder vb, Matrix4f pose, float size, int r, int g, int b, int a) {
        float h = size * 0.5F;
        vertex(vb, pose, -h, -h, 0.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  h, -h, 1.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  h,  h, 1.0F, 0.0F, r, g, b, a);
        vertex(vb, pose, -h,  h, 0.0F, 0.0F, r, g, b, a);
    }

    private void vertex(IVertexBuilder vb, Matrix4f pose,
                        float x, float y, float u, float v,
                        int r, int g, int b, int a) {
        // Each corner gets the tint, no overlay, full-bright light and an upward normal. The calls
        // follow the field order the vertex format expects, and the final call closes the vertex.
        vb.func_227888_a_(pose, x, y, 0.0F)
          .func_225586_a_(r, g, b, a)
          .func_225583_a_(u, v)
          .func_227891_b_(OverlayTexture.field_229196_a_)
          .func_227886_a_(FULL_BRIGHT)
          .func_225584_a_(0.0F, 1.0F, 0.0F)
          .func_181675_d();
    }
}
