// Stand-in for Forge 36's RenderPlayerEvent: posted around a player's render, with the player, matrix stack and buffers.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends Event, not PlayerEvent as in Forge, and lacks the renderer, partial tick and light.
 */
public abstract class RenderPlayerEvent extends Event {
    private final PlayerEntity player;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;

    public RenderPlayerEvent(PlayerEntity player, MatrixStack matrixStack, IRenderTypeBuffer buffers) {
        this.player = player;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
    }

    public PlayerEntity getPlayer() { return player; }
    public MatrixStack getMatrixStack() { return matrixStack; }
    public IRenderTypeBuffer getBuffers() { return buffers; }

    /** Posted after the player has rendered. */
    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, MatrixStack matrixStack, IRenderTypeBuffer buffers) {
            super(player, matrixStack, buffers);
        }
    }
}
