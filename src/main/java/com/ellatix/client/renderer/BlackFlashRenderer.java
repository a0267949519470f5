/*
 * Draws the black-flash entity as three stacked animated quads whose size and opacity follow the
 * entity's age through its lifetime. The frame count, frame rate and per-frame layers are handed
 * to AnimatedOrbRenderer, which calls drawLayers.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.BlackFlashEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class BlackFlashRenderer extends AnimatedOrbRenderer<BlackFlashEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/black_flash.png");
    private static final int FRAME_COUNT = 5;
    private static final float FRAMES_PER_TICK = 0.4F;

    public BlackFlashRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(BlackFlashEntity entity) {
        return TEXTURE;
    }

    @Override
    protected int getFrameCount() {
        return FRAME_COUNT;
    }

    @Override
    protected float getFramesPerTick() {
        return FRAMES_PER_TICK;
    }

    @Override
    protected void drawLayers(BlackFlashEntity entity, float age, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer) {
        // Progress is age over LIFETIME, so it is 0 at spawn and 1 at the end. Scale ramps up over
        // the first 15%, holds at 4.5 until 75%, then shrinks to 0; for example, progress 0.075
        // gives 4.5 * 0.5 = 2.25.
        float progress = age / BlackFlashEntity.LIFETIME;
        float scale;
        if (progress < 0.15F) {
            scale = 4.5F * (progress / 0.15F);
        } else if (progress < 0.75F) {
            scale = 4.5F;
        } else {
            float t = (progress - 0.75F) / 0.25F;
            scale = 4.5F * (1.0F - t);
        }

        // Alpha stays at 255 until 80% of the lifetime and then fades linearly; for example,
        // progress 0.9 gives (int)(255 * 0.5) = 127.
        int alpha = progress < 0.8F ? 255 : (int)(255.0F * (1.0F - (progress - 0.8F) / 0.2F));

        // Once age reaches or passes LIFETIME, scale is zero or negative, so the layers are
        // skipped.
        if (alpha <= 0 || scale <= 0.0F) return;

        // Spins 6 degrees per tick about Z, a full turn every 60 ticks, before the 180-degree flip
        // about Y.
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(age * 6.0F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        drawAnimatedQuad(TEXTURE, buffer, pose, age, scale * 1.5F, 120, 0, 0, (int)(alpha * 0.55F));
        drawAnimatedQuad(TEXTURE, buffer, pose, age, scale, 255, 15, 15, alpha);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, scale * 0.45F, 255, 220, 220, Math.min(255, alpha));
    }
}
