// Stand-in for Minecraft 1.16.5's PlayerRenderer: a living renderer with the player model; posts RenderPlayerEvent.Post after rendering.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    private final boolean slim;

    public PlayerRenderer(EntityRendererManager manager, boolean slim) {
        super(manager, new PlayerModel<AbstractClientPlayerEntity>(0.0F, slim), 0.5F);
        this.slim = slim;
    }

    @Override
    public void func_225623_a_(AbstractClientPlayerEntity player, float entityYaw, float partialTicks, MatrixStack ms,
                               IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(player, entityYaw, partialTicks, ms, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, ms, buffer));
    }

    /** The skin (never loaded by the stand-in). */
    @Override
    public ResourceLocation func_110775_a(AbstractClientPlayerEntity player) {
        // Minecraft returns the player's own skin here; this stub always gives the default Steve
        // or Alex texture by model width.
        return new ResourceLocation("minecraft", slim ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
