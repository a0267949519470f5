// Stand-in for Forge 36's RenderingRegistry: keeps the renderer factory registered for each entity type.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Plain: the factory registered for a type, or null. */
    public static synchronized IRenderFactory<?> factory(EntityType<?> type) { return FACTORIES.get(type); }

    /** Plain: every registered type's renderer, made with the client's render manager (or a fresh one if there is no client). */
    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        Minecraft mc = Minecraft.func_71410_x();
        EntityRendererManager manager = mc != null ? mc.func_175598_ae() : new EntityRendererManager();
        Map<EntityType<?>, EntityRenderer<?>> out = new LinkedHashMap<>();
        Map<EntityType<?>, IRenderFactory<?>> copy;
        synchronized (RenderingRegistry.class) { copy = new LinkedHashMap<>(FACTORIES); }
        for (EntityType<?> type : copy.keySet()) out.put(type, manager.rendererFor(type));
        return out;
    }
}
