/*
 * Renders the purple orb on top of AnimatedOrbRenderer. It gives the base class one texture, a
 * 16-frame count and a 0.35 frames-per-tick rate. Its drawLayers hook stacks three quads that
 * swell with a sine pulse while the pose turns steadily with the entity's age.
 */
package com.ellatix.client.renderer;

import com.ellatix.entity.PurpleOrbEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Renders a spinning purple sphere. Drawn as three concentric billboarded
 * quads (deep-violet glow, mid magenta sphere, bright fuchsia core) so no
 * 3D mesh is required.
 */
public class PurpleOrbRenderer extends AnimatedOrbRenderer<PurpleOrbEntity>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/purple_orb.png");

    private static final int FRAME_COUNT = 16;
    private static final float FRAMES_PER_TICK = 0.35F;

    public PurpleOrbRenderer(EntityRendererManager manager)
    {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(PurpleOrbEntity entity)
    {
        return TEXTURE;
    }

    @Override
    protected int getFrameCount()
    {
        return FRAME_COUNT;
    }

    @Override
    protected float getFramesPerTick()
    {
        return FRAMES_PER_TICK;
    }

    @Override
    protected void drawLayers(PurpleOrbEntity entity, float age, float partialTicks,
                              MatrixStack stack, IRenderTypeBuffer buffer)
    {
        // Pulse swings between 0.93 and 1.07. At age 0 it is exactly 1, so the layer sizes start
        // at 4.8, 3.2 and 1.6.
        float pulse = 1.0F + 0.07F * (float) Math.sin(age * 0.25F);
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(age * 0.18F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        // All three layers share one pose and are drawn largest and faintest first (alpha 70, 200,
        // 255), so each smaller, brighter layer lands over the glow before it.
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 4.8F * pulse, 55, 0, 180, 70);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 3.2F * pulse, 150, 20, 255, 200);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 1.6F * pulse, 220, 130, 255, 255);
    }
}
