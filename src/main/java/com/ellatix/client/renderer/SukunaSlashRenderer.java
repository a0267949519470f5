/*
 * Draws each slash entity from its type and orientation. The type picks the texture, tint,
 * lifespan and quad dimensions. The tick count divided by the lifespan drives a fade-in, hold and
 * fade-out alpha. The orientation chooses between a flat two-layer square on the horizontal plane
 * and a camera-facing three-layer stack. Once alpha reaches zero nothing is drawn, and the base
 * class render is skipped too.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.SukunaSlashEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Renders slash entities as textured, fully lit quads that fade in and out
 * over their lifetime.
 *
 * Behaviour by slash type:
 *  - 2: web texture, purple tint, lingers 80 ticks.
 *  - 3: wide red rectangle, lingers 60 ticks.
 *  - others: thin pale quad for 12 ticks.
 *
 * Orientation 2 draws a flat rectangle in the X/Z plane; the others draw a
 * camera-facing quad.
 */
public class SukunaSlashRenderer extends EntityRenderer<SukunaSlashEntity>
{
    private static final ResourceLocation SLASH_TEX =
            new ResourceLocation("ellatix", "textures/entity/sukuna_slash.png");
    private static final ResourceLocation WEB_TEX =
            new ResourceLocation("ellatix", "textures/abilities/spiderweb.png");

    private static final int FULL_BRIGHT = 0xF000F0;

    public SukunaSlashRenderer(EntityRendererManager manager)
    {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public ResourceLocation func_110775_a(SukunaSlashEntity entity)
    {
        // Matches the texture choice made in the render method, so both agree on which sheet a web
        // tile uses.
        return entity.getSlashType() == SukunaSlashEntity.TYPE_WEB_TILE ? WEB_TEX : SLASH_TEX;
    }

    public AxisAlignedBB getRenderBoundingBox(SukunaSlashEntity entity)
    {
        // Generous box around the entity: 8 blocks horizontally, 4 vertically.
        return new AxisAlignedBB(
                entity.func_226277_ct_() - 8.0, entity.func_226278_cu_() - 4.0, entity.func_226281_cx_() - 8.0,
                entity.func_226277_ct_() + 8.0, entity.func_226278_cu_() + 4.0, entity.func_226281_cx_() + 8.0);
    }

    @Override
    public void func_225623_a_(SukunaSlashEntity entity, float yaw, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer, int packedLight)
    {
        int type = entity.getSlashType();
        int orient = entity.getOrientation();

        int life = lifeTicks(type);
        // t is the fraction of the lifespan used so far. It passes 1 once the entity outlives
        // lifeTicks.
        float t = (float) entity.field_70173_aa / life;

        float alpha01;
        // Alpha ramps up over the first 15%, holds until 55%, then falls linearly to zero at t =
        // 1. For a world cut (life 60) at tick 45, t = 0.75 gives 1 − 0.2/0.45 ≈ 0.556, which
        // becomes alpha 141.
        if (t < 0.15F) alpha01 = t / 0.15F;
        else if (t < 0.55F) alpha01 = 1.0F;
        else alpha01 = 1.0F - (t - 0.55F) / 0.45F;

        // The clamp turns negative values after t > 1 into 0, so an overstaying entity returns
        // here instead of passing a negative alpha on.
        int alpha = (int) (255.0F * Math.max(0.0F, alpha01));
        if (alpha <= 0) return;

        int r, g, b;
        if (type == SukunaSlashEntity.TYPE_WORLD_CUT)     { r = 255; g = 30;  b = 30; }
        else if (type == SukunaSlashEntity.TYPE_WEB_TILE) { r = 200; g = 100; b = 255; }
        else                                              { r = 230; g = 220; b = 255; }

        // Every quad in either branch goes into this one buffer, whose render type follows the
        // slash type.
        ResourceLocation tex = (type == SukunaSlashEntity.TYPE_WEB_TILE) ? WEB_TEX : SLASH_TEX;
        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228644_e_(tex));

        // Flat rectangle in the X/Z plane.
        if (orient == SukunaSlashEntity.ORIENT_FLAT)
        {
            stack.func_227860_a_();
            // Size 2 gives an inner 2 × 2 square and, inside flatQuad, an outer 3 × 3 square.
            float size = 2.0F;
            flatQuad(vb, stack.func_227866_c_().func_227870_a_(), size, r, g, b, alpha);
            stack.func_227865_b_();
        }
        else
        {
            // Face the camera; orientation 0 rotates the quad 90° and swaps
            // its dimensions.
            float width = 10.5F, height = 0.1F;
            // The defaults make a thin 10.5 × 0.1 bar. Cleave flips that to 0.1 × 10.5, and world
            // cut uses an 8 × 3 rectangle.
            switch (type) {
                case SukunaSlashEntity.TYPE_CLEAVE: width = 0.1F; height = 10.5F; break;
                case SukunaSlashEntity.TYPE_WORLD_CUT: width = 8.0F; height = 3.0F; break;
                default: break;
            }

            stack.func_227860_a_();
            stack.func_227863_a_(this.field_76990_c.func_229098_b_());

            // For example, a cleave's 0.1 × 10.5 becomes 10.5 × 0.1 before the quads are drawn
            // under the 90° rotation.
            if (orient == SukunaSlashEntity.ORIENT_HORIZONTAL)
            {
                stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(90.0F));
                float tmp = width; width = height; height = tmp; // swap
            }

            float hw = width * 0.5F;
            float hh = height * 0.5F;

            // Three layers share the pose: a glow 1.4 times larger at a third of the alpha, then
            // the main quad, then a white core at 0.3 times the size with alpha raised by 60 and
            // capped at 255. With alpha 141, these get 47, 141 and 201.
            drawQuad(vb, stack.func_227866_c_().func_227870_a_(), hw * 1.4F, hh * 1.4F, r, g, b, alpha / 3);
            drawQuad(vb, stack.func_227866_c_().func_227870_a_(), hw, hh, r, g, b, alpha);
            drawQuad(vb, stack.func_227866_c_().func_227870_a_(), hw * 0.3F, hh * 0.3F, 255, 255, 255, Math.min(255, alpha + 60));

            stack.func_227865_b_();
        }

        // In both branches, the base render runs only after the stack has been restored.
        super.func_225623_a_(entity, yaw, partialTicks, stack, buffer, packedLight);
    }

    /**
     * Every branch returns a positive value, so the division that derives t never divides by zero.
     * All types other than web tile and world cut share 12.
     */
    private static int lifeTicks(int type)
    {
        switch (type) {
            case SukunaSlashEntity.TYPE_WEB_TILE: return 80;
            case SukunaSlashEntity.TYPE_WORLD_CUT: return 60;
            default: return 12;
        }
    }

    /**
     * Emits two squares on the local plane y = 0 with upward normals, each mapped over the whole
     * texture. The outer square uses 1.5 times the half size at a third of the alpha, and the
     * inner square follows at full alpha.
     */
    private void flatQuad(IVertexBuilder vb, Matrix4f pose, float size, int r, int g, int b, int a)
    {
        float h = size * 0.5F;
        // Larger outer quad at a third of the alpha.
        vb.func_227888_a_(pose, -h * 1.5F, 0.0F, -h * 1.5F).func_225586_a_(r, g, b, a / 3).func_225583_a_(0.0F, 0.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose,  h * 1.5F, 0.0F, -h * 1.5F).func_225586_a_(r, g, b, a / 3).func_225583_a_(1.0F, 0.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose,  h * 1.5F, 0.0F,  h * 1.5F).func_225586_a_(r, g, b, a / 3).func_225583_a_(1.0F, 1.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose, -h * 1.5F, 0.0F,  h * 1.5F).func_225586_a_(r, g, b, a / 3).func_225583_a_(0.0F, 1.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        // Inner quad at full alpha.
        vb.func_227888_a_(pose, -h, 0.0F, -h).func_225586_a_(r, g, b, a).func_225583_a_(0.0F, 0.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose,  h, 0.0F, -h).func_225586_a_(r, g, b, a).func_225583_a_(1.0F, 0.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose,  h, 0.0F,  h).func_225586_a_(r, g, b, a).func_225583_a_(1.0F, 1.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
        vb.func_227888_a_(pose, -h, 0.0F,  h).func_225586_a_(r, g, b, a).func_225583_a_(0.0F, 1.0F).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(FULL_BRIGHT).func_225584_a_(0, 1, 0).func_181675_d();
    }

    private void drawQuad(IVertexBuilder vb, Matrix4f pose, float hw, float hh, int r, int g, int b, int a)
    {
        // Skips layers with zero or lower alpha. This happens to the glow layer once alpha drops
        // below 3, because alpha / 3 then truncates to 0.
        if (a <= 0) return;
        // v runs from 1 at the bottom edge to 0 at the top edge.
        vertex(vb, pose, -hw, -hh, 0.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  hw, -hh, 1.0F, 1.0F, r, g, b, a);
        vertex(vb, pose,  hw,  hh, 1.0F, 0.0F, r, g, b, a);
        vertex(vb, pose, -hw,  hh, 0.0F, 0.0F, r, g, b, a);
    }

    /**
     * Every vertex gets the fixed full-bright light, the default overlay and an upward normal,
     * with z held at 0 in the quad's own plane.
     */
    private void vertex(IVertexBuilder vb, Matrix4f pose, float x, float y, float u, float v, int r, int g, int b, int a)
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
