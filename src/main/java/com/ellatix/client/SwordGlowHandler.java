/*
 * Draws a spinning additive glow around the main hand during first-person hand rendering while the
 * player holds the Cleave Katana. The event handler checks the hand and the item, builds an age
 * from the player's counter plus the partial tick, and offsets the event's matrix stack once. It
 * then draws three layers through drawPlanes, which rotates a fan of quads and emits each corner
 * through vertex. All quads go into one render type from buildAdditive, so overlapping planes add
 * light instead of covering each other.
 */
package com.ellatix.client;

import com.ellatix.init.LimitlessItems;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.opengl.GL11;

/**
 * Renders spinning additive glow planes in front of the player's main hand
 * while the Cleave Katana is held.
 */
@Mod.EventBusSubscriber(modid = "ellatix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SwordGlowHandler {

    private static final ResourceLocation TEX_GLOW =
            new ResourceLocation("ellatix", "textures/entity/blue_orb.png");

    private static final int   FULL_BRIGHT = 0xF000F0;
    /** Spin speed in degrees per tick. */
    private static final float SPIN_DEG    = 4.5f;

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // The event fires for each hand, so limiting it to the main hand draws the glow at most
        // once per frame.
        if (event.getHand() != Hand.MAIN_HAND) return;
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return;
        if (player.func_184614_ca().func_77973_b() != LimitlessItems.CLEAVE_KATANA.get()) return;

        // Adding the fractional partial tick makes the spin advance smoothly between whole ticks;
        // for example, 100 + 0.25 gives 100.25, which puts the first plane at 451.125 degrees at
        // 4.5 per unit.
        float age = player.field_70173_aa + event.getPartialTicks();
        MatrixStack ms = event.getMatrixStack();
        IRenderTypeBuffer buf = event.getBuffers();

        // Opens a stack level for the offset below; the call at the end of the method closes it,
        // so the offset and the rotations stay local to this glow.
        ms.func_227860_a_();
        // Sit just in front of the blade/slash FX center
        ms.func_227861_a_(0.0, 0.04, -0.22);

        // A new render type is built on each call, and all three layers write into its single
        // buffer.
        RenderType rt = buildAdditive(TEX_GLOW);
        IVertexBuilder vb = buf.getBuffer(rt);

        float r = 0.05f, g = 0.55f, b = 1.0f;
        // Pulse swings between 0.9 and 1.1, and flicker between 0.5 and 0.9.
        float pulse = 1f + 0.10f * (float) Math.sin(age * 0.22f);
        // The outer layer uses six planes at 1.5 times the half width and half the flicker. The
        // middle layer's age shift of 22 turns it 99 degrees. The white cores spin at 1.5 times
        // the age, which is 6.75 degrees per unit.
        float flicker = 0.70f + 0.20f * (float) Math.sin(age * 0.17f);

        // Outer faint blue atmosphere (very large)
        drawPlanes(ms, vb, age, PLANES, GLOW_HW * 1.5f * pulse, GLOW_HH * 1.1f, r, g, b, flicker * 0.5f);
        // White/blue energy ornaments
        drawPlanes(ms, vb, age + 22f, 3, GLOW_HW * pulse, GLOW_HH, r, g, b, flicker);
        // Tiny white-hot cores
        drawPlanes(ms, vb, age * 1.5f, 4, GLOW_HW * 0.4f * pulse, GLOW_HH * 0.8f, 1f, 1f, 1f, flicker * 0.55f);

        ms.func_227865_b_();
    }

    /**
     * Plane count of the outer layer only; the other two layers pass their own counts.
     */
    private static final int   PLANES  = 6;
    /**
     * Half width and half height of the middle layer's planes; the outer layer and the cores scale
     * them.
     */
    private static final float GLOW_HW = 0.045f;
    private static final float GLOW_HH = 0.45f;

    /**
     * Plane i is turned by i × 360/n plus age × SPIN_DEG; for n = 3 and age 10 the planes sit at
     * 45, 165 and 285 degrees. Each plane is a quad spanning -hw..hw by -hh..hh, with the whole
     * texture mapped onto it.
     */
    private static void drawPlanes(MatrixStack ms, IVertexBuilder vb,
            float age, int n, float hw, float hh, float r, float g, float b, float a) {
        float step = 360f / n;
        for (int i = 0; i < n; i++) {
            // Each plane gets its own stack level, so its rotation does not add onto the next
            // plane's.
            ms.func_227860_a_();
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(step * i + age * SPIN_DEG));
            MatrixStack.Entry e = ms.func_227866_c_();
            Matrix4f p = e.func_227870_a_();
            Matrix3f n3 = e.func_227872_b_();
            // Culling is off in the render type, so both faces of the quad show.
            vertex(vb, p, n3, -hw, -hh, 0f, 0f, r, g, b, a);
            vertex(vb, p, n3,  hw, -hh, 1f, 0f, r, g, b, a);
            vertex(vb, p, n3,  hw,  hh, 1f, 1f, r, g, b, a);
            vertex(vb, p, n3, -hw,  hh, 0f, 1f, r, g, b, a);
            ms.func_227865_b_();
        }
    }

    private static RenderType buildAdditive(ResourceLocation tex) {
        return RenderType.func_228632_a_("cleave_katana_glow",
                DefaultVertexFormats.field_227849_i_, GL11.GL_QUADS, 256,
                RenderType.State.func_228694_a_()
                        .func_228724_a_(new RenderState.TextureState(tex, false, false))
                        .func_228726_a_(new RenderState.TransparencyState("cleave_add_blend",
                                () -> {
                                    // Source colour is scaled by its alpha and added to what is
                                    // already drawn, so overlaps only brighten. Depth writes are
                                    // turned off so that a plane does not hide the planes drawn
                                    // after it.
                                    RenderSystem.enableBlend();
                                    RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA,
                                                           GlStateManager.DestFactor.ONE);
                                    RenderSystem.depthMask(false);
                                },
                                () -> {
                                    // Restores depth writes, blending and the default blend
                                    // function for whatever renders next.
                                    RenderSystem.depthMask(true);
                                    RenderSystem.disableBlend();
                                    RenderSystem.defaultBlendFunc();
                                }))
                        .func_228714_a_(new RenderState.CullState(false))
                        .func_228719_a_(new RenderState.LightmapState(false))
                        .func_228722_a_(new RenderState.OverlayState(true))
                        .func_228728_a_(false));
    }

    /**
     * Writes one full-bright vertex at z 0 with float colour, the default overlay and an upward
     * normal passed through the entry's normal matrix.
     */
    private static void vertex(IVertexBuilder vb, Matrix4f p, Matrix3f n,
            float x, float y, float u, float v, float r, float g, float b, float a) {
        vb.func_227888_a_(p, x, y, 0f)
                .func_227885_a_(r, g, b, a)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_227887_a_(n, 0f, 1f, 0f)
                .func_181675_d();
    }
}
