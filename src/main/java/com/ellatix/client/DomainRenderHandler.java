/*
 * After each player is drawn, looks for any DomainIconEntity in a box around that player, grown by
 * 8.0 per axis. If one is found, it draws a textured square billboard 2 blocks behind the player's
 * facing and 3 above, turned toward the camera. The quad uses a fixed full-bright light value and
 * a slightly transparent white tint, so it looks the same in any lighting.
 */
package com.ellatix.client;

import com.ellatix.entity.DomainIconEntity;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ellatix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DomainRenderHandler {
    private static final ResourceLocation TEXTURE = new ResourceLocation("ellatix", "textures/entity/domain_icon.png");
    /**
     * Packed light with both block and sky light at 15 (0xF0 each), so world lighting does not
     * darken the quad.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Post event) {
        PlayerEntity player = event.getPlayer();
        if (player == null || player.field_70170_p == null) return;

        AxisAlignedBB searchBox = player.func_174813_aQ().func_72314_b(8.0, 8.0, 8.0);
        // anyMatch stops at the first domain icon found; this query runs every time a player is
        // rendered.
        boolean domainActive = player.field_70170_p.func_72839_b(player, searchBox).stream()
                .anyMatch(e -> e instanceof DomainIconEntity);

        if (!domainActive) return;

        MatrixStack matrix = event.getMatrixStack();
        IRenderTypeBuffer buffers = event.getBuffers();

        // The push is paired with the pop at the end, so the offset and rotation do not leak into
        // later rendering.
        matrix.func_227860_a_();
        // Position: 2 blocks behind player, above head
        float yaw = (float) Math.toRadians(player.field_70177_z);
        // With yaw 0 this gives (0, -2), two blocks toward -Z; rotating yaw swings the point
        // around the player.
        double behindX =  Math.sin(yaw) * 2.0;
        double behindZ = -Math.cos(yaw) * 2.0;
        matrix.func_227861_a_(behindX, 3.0, behindZ);

        // Face camera
        Minecraft mc = Minecraft.func_71410_x();
        // Applies the camera's orientation so the quad faces the viewer from any angle.
        matrix.func_227863_a_(mc.func_175598_ae().func_229098_b_());

        // Render quad with texture
        IVertexBuilder buf = buffers.getBuffer(RenderType.func_228642_d_(TEXTURE));
        Matrix4f pos = matrix.func_227866_c_().func_227870_a_();
        // Half-size, so the quad is 3.8 blocks across.
        float s = 1.9f;
        // Bottom-left, bottom-right, top-right, top-left
        vertex(buf, pos, -s, -s, 0f, 1f);
        vertex(buf, pos,  s, -s, 1f, 1f);
        vertex(buf, pos,  s,  s, 1f, 0f);
        vertex(buf, pos, -s,  s, 0f, 0f);

        matrix.func_227865_b_();
    }

    private static void vertex(IVertexBuilder buf, Matrix4f pos, float x, float y, float u, float v) {
        // Alpha 220 of 255 leaves the quad slightly see-through; the normal points straight up.
        buf.func_227888_a_(pos, x, y, 0.0f)
           .func_225586_a_(255, 255, 255, 220)
           .func_225583_a_(u, v)
           .func_227891_b_(OverlayTexture.field_229196_a_)
           .func_227886_a_(FULL_BRIGHT)
           .func_225584_a_(0, 1, 0)
           .func_181675_d();
    }
}
