// Stand-in for Minecraft 1.16.5's LivingRenderer: poses the model for a living entity, runs its layers in order, then posts RenderLivingEvent.Post.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements IEntityRenderer<T, M> {
    /** the model */
    protected M field_77045_g;
    /** the layers, in the order they were added */
    protected final List<LayerRenderer<T, M>> field_177097_h = new ArrayList<>();

    public LivingRenderer(EntityRendererManager manager, M model, float shadowSize) {
        super(manager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** add layer */
    public final boolean func_177094_a(LayerRenderer<T, M> layer) { return field_177097_h.add(layer); }

    /** Plain: the layers in order. */
    public List<LayerRenderer<T, M>> layers() { return field_177097_h; }

    @Override
    public M func_217764_d() { return field_77045_g; }

    /**
     * Turns the stack into model space (pixels, y down, feet at y = 24 px), poses the model and runs every layer,
     * then posts RenderLivingEvent.Post with the stack back at the entity's origin. The body itself is not drawn
     * (the stand-in has no vanilla textures); layers draw what they add.
     */
    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buffer, int packedLight) {
        // No Pre event is posted here, so nothing can cancel the render. Forge posts
        // RenderLivingEvent.Pre first.
        ms.func_227860_a_();
        float bodyYaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
        float age = entity.field_70173_aa + partialTicks;
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - bodyYaw));
        ms.func_227862_a_(-1.0F, -1.0F, 1.0F);
        ms.func_227861_a_(0.0, -24.0 / 16.0, 0.0);
        // Limb swing and head yaw are always 0 here, unlike Minecraft.
        field_77045_g.func_225597_a_(entity, 0f, 0f, age, 0f, pitch);
        for (LayerRenderer<T, M> layer : field_177097_h) {
            layer.func_225628_a_(ms, buffer, packedLight, entity, 0f, 0f, partialTicks, age, 0f, pitch);
        }
        ms.func_227865_b_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, ms, buffer));
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }
}
