/*
 * Draws the blue orb as three animated quads that slowly spin and pulse in size, drawn largest and
 * faintest first. AnimatedOrbRenderer takes the frame settings and calls drawLayers.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.BlueOrbEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class BlueOrbRenderer extends AnimatedOrbRenderer<BlueOrbEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/blue_orb.png");
    private static final int FRAME_COUNT = 5;
    private static final float FRAMES_PER_TICK = 0.2F;

    public BlueOrbRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(BlueOrbEntity entity) {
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
    protected void drawLayers(BlueOrbEntity entity, float age, float partialTicks,
                               MatrixStack stack, IRenderTypeBuffer buffer) {
        // Sizes swing by ±6% over a period of about 31 ticks (2π / 0.2); at the peak, the outer
        // quad is 2.4 * 1.06 = 2.544.
        float pulse = 1.0F + 0.06F * (float) Math.sin(age * 0.2F);
        // Negative angle, so it spins the other way from the black flash, at 0.22 degrees per
        // tick, one turn in roughly 1636 ticks.
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-age * 0.22F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));

        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        // Alpha rises 55, 205, 255 from the outer layer to the inner one, so a bright small core
        // sits over a faint halo.
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 2.4F * pulse, 0,   30,  160, 55);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 1.6F * pulse, 20,  80,  220, 205);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 0.8F * pulse, 160, 230, 255, 255);
    }
}
