/*
 * Supplies AnimatedOrbRenderer with a texture, a frame count of 5, a rate of 0.15 frames per tick
 * and four stacked layers for MaximumBlueOrbEntity, sized by a pulse that is faster when the orb
 * is stationary.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.MaximumBlueOrbEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class MaximumBlueOrbRenderer extends AnimatedOrbRenderer<MaximumBlueOrbEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/blue_orb_max.png");

    private static final int FRAME_COUNT = 5;
    private static final float FRAMES_PER_TICK = 0.15F;

    public MaximumBlueOrbRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(MaximumBlueOrbEntity entity) {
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
    protected void drawLayers(
            MaximumBlueOrbEntity entity,
            float age,
            float partialTicks,
            MatrixStack stack,
            IRenderTypeBuffer buffer
    ) {
        boolean stationary = entity.isStationary();
        // Stationary orbs pulse 2.5 times faster; either way pulse stays within 0.9 to 1.1, so
        // base runs 3.42 to 4.18. Stationary at age 10: sin(4.5) ≈ -0.978, pulse 0.902, base 3.43.
        float pulseStrength = stationary ? 0.45F : 0.18F;
        float pulse = 1.0F + (0.10F * (float) Math.sin(age * pulseStrength));
        float base = 3.8F * pulse;

        // The first rotation angle grows by 0.28 per unit of age and is applied before the 180
        // flip.
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-age * 0.28F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        // The pose is read once, so all four layers share the same rotations.
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        // Drawn largest and darkest first, ending with a small white core; alpha rises from 160 to
        // 255. At base 3.8 the sizes are 6.84, 4.56, 2.47 and 1.14.
        drawAnimatedQuad(TEXTURE, buffer, pose, age, base * 1.8F, 0, 10, 80, 160);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, base * 1.2F, 20, 100, 230, 220);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, base * 0.65F, 160, 230, 255, 255);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, base * 0.30F, 255, 255, 255, 255);
    }
}
