// Stand-in for Minecraft 1.16.5's RenderState: a named piece of render state with setup and clear actions.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public abstract class RenderState {
    protected final String name;
    private final Runnable setup;
    private final Runnable clear;

    public RenderState(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void setup() { setup.run(); }

    public void clear() { clear.run(); }

    @Override public String toString() { return name; }

    /** A texture; made with one, the texture is looked up on the classpath and a missing one logged. */
    public static class TextureState extends RenderState {
        private final ResourceLocation texture;

        public TextureState(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Setup and clear do nothing and blur and mipmap are ignored, whereas Minecraft's
            // state binds the texture during setup.
            super("texture", () -> {}, () -> {});
            this.texture = texture;
            Minecraft.checkTexture(texture);
        }

        public ResourceLocation texture() { return texture; }

        @Override public String toString() { return "texture " + texture; }
    }

    public static class TransparencyState extends RenderState {
        public TransparencyState(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }

    /** Base of the on/off states. */
    public static class BooleanState extends RenderState {
        protected final boolean enabled;

        BooleanState(String name, boolean enabled) {
            // These on/off states switch nothing here; Minecraft's cull, lightmap and overlay
            // states toggle the GL feature.
            super(name, () -> {}, () -> {});
            this.enabled = enabled;
        }

        @Override public String toString() { return name + " " + enabled; }
    }

    public static class CullState extends BooleanState {
        public CullState(boolean cull) { super("cull", cull); }
    }

    public static class LightmapState extends BooleanState {
        public LightmapState(boolean lightmap) { super("lightmap", lightmap); }
    }

    public static class OverlayState extends BooleanState {
        public OverlayState(boolean overlay) { super("overlay", overlay); }
    }
}
