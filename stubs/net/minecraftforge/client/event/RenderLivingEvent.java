// Stand-in for Forge 36's RenderLivingEvent: posted around a living entity's render, with the entity, matrix stack and buffers.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only the entity, matrix stack and buffers, and has no Pre; Forge's class also gives the
 * renderer, partial tick and light.
 */
public abstract class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    private final LivingEntity entity;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer buffers;

    public RenderLivingEvent(LivingEntity entity, MatrixStack matrixStack, IRenderTypeBuffer buffers) {
        this.entity = entity;
        this.matrixStack = matrixStack;
        this.buffers = buffers;
    }

    public LivingEntity getEntity() { return entity; }
    public MatrixStack getMatrixStack() { return matrixStack; }
    public IRenderTypeBuffer getBuffers() { return buffers; }

    /** Posted after the entity has rendered. */
    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        public Post(LivingEntity entity, MatrixStack matrixStack, IRenderTypeBuffer buffers) {
            super(entity, matrixStack, buffers);
        }
    }
}
