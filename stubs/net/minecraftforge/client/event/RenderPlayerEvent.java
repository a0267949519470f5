// Stand-in for Forge 36's RenderPlayerEvent: posted around a player's render, with the player renderer, stack and buffers.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    private final PlayerEntity player;
    private final PlayerRenderer renderer;
    private final float partialRenderTick;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;
    private final int light;

    public RenderPlayerEvent(PlayerEntity player, PlayerRenderer renderer, float partialRenderTick,
                             MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
        this.player = player;
        this.renderer = renderer;
        this.partialRenderTick = partialRenderTick;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
        this.light = light;
    }

    public PlayerEntity getPlayer() { return player; }
    public PlayerRenderer getRenderer() { return renderer; }
    public float getPartialRenderTick() { return partialRenderTick; }
    public MatrixStack getMatrixStack() { return matrixStack; }
    public IRenderTypeBuffer getBuffers() { return buffers; }
    public int getLight() { return light; }

    /** Posted after the player has rendered. */
    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, PlayerRenderer renderer, float partialRenderTick,
                    MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
            super(player, renderer, partialRenderTick, matrixStack, buffers, light);
        }
    }
}
