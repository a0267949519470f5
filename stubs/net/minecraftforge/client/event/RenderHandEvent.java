// Stand-in for Forge 36's RenderHandEvent: posted when a hand is drawn in first person, with the hand, matrix stack, buffers and partial tick.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final Hand hand;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;
    private final float partialTicks;

    /**
     * Forge's event also carries the item, light, and swing and equip progress.
     */
    public RenderHandEvent(Hand hand, MatrixStack matrixStack, IRenderTypeBuffer buffers, float partialTicks) {
        this.hand = hand;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
        this.partialTicks = partialTicks;
    }

    public Hand getHand() { return hand; }
    public MatrixStack getMatrixStack() { return matrixStack; }
    public IRenderTypeBuffer getBuffers() { return buffers; }
    public float getPartialTicks() { return partialTicks; }
}
