package com.ellatix.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;

/**
 * Shared base for animated-texture entity renderers (orbs, slash FX, etc.).
 * Handles: billboard matrix setup, frame-UV animation, and a single-quad drawing helper.
 * Subclasses supply texture, frame count, speed, and layer layout via abstract methods.
 */
public abstract class AnimatedOrbRenderer<T extends Entity> extends EntityRenderer<T> {

    protected static final int FULL_BRIGHT = 0xF000F0;

    public AnimatedOrbRenderer(EntityRendererManager mgr) {
        super(mgr);
        this.field_76989_e = 0F;
    }

    // ── Template ──────────────────────────────────────────────────────────────

    @Override
    public void func_225623_a_(T entity, float yaw, float partialTicks,
                       MatrixStack ms, IRenderTypeBuffer buf, int light) {
        // Tick count plus partial ticks gives a continuous age, so frame changes don't stall
        // between ticks.
        float age = entity.field_70173_aa + partialTicks;

        ms.func_227860_a_();
        // This rotation is the billboard that drawLayers expects. It is scoped so the super call
        // below receives the unrotated stack.
        ms.func_227863_a_(this.field_76990_c.func_229098_b_());
        drawLayers(entity, age, partialTicks, ms, buf);
        ms.func_227865_b_();

        super.func_225623_a_(entity, yaw, partialTicks, ms, buf, light);
    }

    // ── Abstract contract ─────────────────────────────────────────────────────

    /** Number of frames stacked vertically in the sprite sheet. */
    protected abstract int getFrameCount();

    /** Animation speed: output frames per age unit (age = tick + partialTicks). */
    protected abstract float getFramesPerTick();

    public abstract ResourceLocation func_110775_a(T entity);

    /** Draw all quad layers for this frame. Matrix is already billboarded. */
    protected abstract void drawLayers(T entity, float age, float pt,
                                       MatrixStack ms, IRenderTypeBuffer buf);

    // ── Drawing helpers ───────────────────────────────────────────────────────

    /**
     * Draw a single animated quad with size {@code size}, centered at origin.
     * Computes UV from current age using frameCount and framesPerTick.
     */
    protected void drawAnimatedQuad(ResourceLocation tex, IRenderTypeBuffer buf,
                                    Matrix4f mat, float age, float size,
                                    int r, int g, int b, int a) {
        float[] uv = computeFrameUV(age);
        float v0 = uv[0], v1 = uv[1];

        IVertexBuilder vb = buf.getBuffer(RenderType.func_228642_d_(tex));
        float h = size * 0.5f;
        // v1 goes on the lower edge and v0 on the upper edge, so each frame shows upright as
        // stacked in the sheet.
        vertex(vb, mat, -h, -h, 0f, v1, r, g, b, a);
        vertex(vb,  mat,  h, -h, 1f, v1, r, g, b, a);
        vertex(vb,  mat,  h,  h, 1f, v0, r, g, b, a);
        vertex(vb,  mat, -h,  h, 0f, v0, r, g, b, a);
    }

    // ── UV animation ─────────────────────────────────────────────────────────

    /**
     * Returns {v0, v1} for the current animation frame.
     * For frameCount == 1 always returns the full texture range.
     */
    protected float[] computeFrameUV(float age) {
        // Clamped to at least 1 so a zero or negative frame count can't divide by zero.
        int frameCount = Math.max(1, getFrameCount());
        float frameHeight = 1f / frameCount;
        // Example with 4 frames at 0.5 frames per tick: age 7.3 gives (int) 3.65 = 3, so v runs
        // 0.75 to 1.0. A non-positive speed holds on the first frame.
        int frame = (frameCount == 1 || getFramesPerTick() <= 0f) ? 0
                : (int)(age * getFramesPerTick()) % frameCount;
        float v0 = frame * frameHeight;
        return new float[] { v0, v0 + frameHeight };
    }

    // ── Low-level vertex helper ───────────────────────────────────────────────

    private void vertex(IVertexBuilder vb, Matrix4f mat,
                        float x, float y, float u, float v,
                        int r, int g, int b, int a) {
        vb.func_227888_a_(mat, x, y, 0F)
          .func_225586_a_(r, g, b, a)
          .func_225583_a_(u, v)
          .func_227891_b_(OverlayTexture.field_229196_a_)
          .func_227886_a_(FULL_BRIGHT)
          .func_225584_a_(0f, 1f, 0f)
          .func_181675_d();
    }
}
