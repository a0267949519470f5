package com.ellatix.client.renderer;

import com.ellatix.entity.RedOrbEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Renders a pulsing red sphere. Drawn as a layered set of concentric
 * billboarded quads (deep blood halo, mid crimson sphere, bright cream core)
 * so the orb reads as a 3D-ish object without requiring a custom mesh.
 */
public class RedOrbRenderer extends AnimatedOrbRenderer<RedOrbEntity>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("ellatix", "textures/entity/red_orb.png");

    // 16-frame sprite sheet.
    private static final int FRAME_COUNT = 16;
    private static final float FRAMES_PER_TICK = 0.35F;

    public RedOrbRenderer(EntityRendererManager manager)
    {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(RedOrbEntity entity)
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
    protected void drawLayers(RedOrbEntity entity, float age, float partialTicks,
                              MatrixStack stack, IRenderTypeBuffer buffer)
    {
        // Scale stays between 0.9 and 1.1 with a period of about 18 ticks (2π / 0.35), which is a
        // stronger and faster pulse than the purple orb's.
        float pulse = 1.0F + 0.10F * (float) Math.sin(age * 0.35F);
        // Spin angle grows with age without wrapping, e.g. 28 at age 100.
        stack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(age * 0.28F));
        stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        Matrix4f pose = stack.func_227866_c_().func_227870_a_();

        // Faint outer halo first, so the mid sphere and core are drawn over it; sizes keep a 3:2:1
        // ratio.
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 2.4F * pulse, 180, 30,  0,  60);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 1.6F * pulse, 220, 50,  0,  210);
        drawAnimatedQuad(TEXTURE, buffer, pose, age, 0.8F * pulse, 255, 190, 60, 255);
    }
}
