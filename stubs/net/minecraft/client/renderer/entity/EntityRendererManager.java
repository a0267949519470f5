// Stand-in for Minecraft 1.16.5's EntityRendererManager: the renderers by entity type, the player skin map and the camera.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class EntityRendererManager {
    private final Map<String, PlayerRenderer> skinMap = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private LivingRenderer<LivingEntity, EntityModel<LivingEntity>> livingFallback;

    private Quaternion cameraOrientation = Quaternion.identity();
    private double camX, camY, camZ;

    public EntityRendererManager() {
        skinMap.put("default", new PlayerRenderer(this, false));
        skinMap.put("slim", new PlayerRenderer(this, true));
    }

    /** The player renderers by skin model ("default" and "slim"). */
    public Map<String, PlayerRenderer> getSkinMap() { return skinMap; }

    /** camera orientation (a copy) */
    public Quaternion func_229098_b_() { return new Quaternion(cameraOrientation); }

    /**
     * Plain: places the camera. Its orientation turns local +Z to the look direction: a yaw turn about Y by -yaw,
     * then a pitch turn about X (yaw 0 looks toward +Z, positive pitch looks down).
     */
    public void setCamera(double x, double y, double z, float yaw, float pitch) {
        camX = x; camY = y; camZ = z;
        Quaternion q = Vector3f.field_229181_d_.func_229187_a_(-yaw);
        q.multiply(Vector3f.field_229179_b_.func_229187_a_(pitch));
        cameraOrientation = q;
    }

    /**
     * Plain: the renderer for an entity: the one registered for its type (made from its factory on first use);
     * for a client player without one, the "default" player renderer; for another living entity (a server player too), a plain living renderer
     * that draws nothing but runs the living render (and its event); otherwise null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.func_200600_R();
        EntityRenderer<?> r = type == null ? null : rendererFor(type);
        if (r != null) return (EntityRenderer<? super T>) r;
        // This is always the default renderer here. Minecraft picks by the player's skin model, so
        // slim players get the slim renderer.
        if (entity instanceof AbstractClientPlayerEntity) return (EntityRenderer<? super T>) (EntityRenderer<?>) skinMap.get("default");
        // Minecraft gives null for a type with no renderer, while this stub gives a plain living
        // renderer.
        if (entity instanceof LivingEntity) return (EntityRenderer<? super T>) (EntityRenderer<?>) livingFallback();
        return null;
    }

    /** Plain: the registered renderer for a type, made with this manager on first use; null if none is registered. */
    public EntityRenderer<?> rendererFor(EntityType<?> type) {
        EntityRenderer<?> r = renderers.get(type);
        if (r == null) {
            IRenderFactory<?> factory = RenderingRegistry.factory(type);
            if (factory == null) return null;
            r = factory.createRenderFor(this);
            renderers.put(type, r);
        }
        return r;
    }

    private LivingRenderer<LivingEntity, EntityModel<LivingEntity>> livingFallback() {
        if (livingFallback == null) livingFallback = new PlainLivingRenderer(this);
        return livingFallback;
    }

    /** The renderer of living entities that have none of their own: an empty model, no texture, the living render and its event. */
    static final class PlainLivingRenderer extends LivingRenderer<LivingEntity, EntityModel<LivingEntity>> {
        PlainLivingRenderer(EntityRendererManager manager) {
            super(manager, new EntityModel<LivingEntity>() {
                @Override public void func_225597_a_(LivingEntity e, float a, float b, float c, float d, float f) {}
                @Override public void func_225598_a_(MatrixStack ms, IVertexBuilder vb, int light, int overlay, float r, float g, float b, float a) {}
            }, 0.5F);
        }

        @Override public ResourceLocation func_110775_a(LivingEntity entity) { return null; }
    }
}
