// Stand-in for Minecraft 1.16.5's RenderType: a named way of drawing that keeps its texture and states.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.ResourceLocation;

public class RenderType extends RenderState {
    private static final Map<String, RenderType> ENTITY_TYPES = new HashMap<>();

    private final State state;

    /**
     * Format, draw mode and buffer size are dropped here; Minecraft's type keeps them for drawing.
     */
    public RenderType(String name, VertexFormat format, int drawMode, int bufferSize, State state) {
        super(name, state::setupAll, state::clearAll);
        this.state = state;
    }

    /** A render type made from its parts. */
    public static RenderType func_228632_a_(String name, VertexFormat format, int drawMode, int bufferSize, State state) {
        return new RenderType(name, format, drawMode, bufferSize, state);
    }

    // The textured entity render types the mod asks for; each is made once per texture (the names are their SRG names).
    public static RenderType func_228638_b_(ResourceLocation texture) { return entity("func_228638_b_", texture); }

    public static RenderType func_228642_d_(ResourceLocation texture) { return entity("func_228642_d_", texture); }

    public static RenderType func_228644_e_(ResourceLocation texture) { return entity("func_228644_e_", texture); }

    public static RenderType func_228652_i_(ResourceLocation texture) { return entity("func_228652_i_", texture); }

    private static synchronized RenderType entity(String name, ResourceLocation texture) {
        // All four types share one state here, a texture and nothing else. Minecraft's entity
        // types also set transparency, lightmap, overlay and more.
        return ENTITY_TYPES.computeIfAbsent(name + "|" + texture, k -> func_228632_a_(name,
                DefaultVertexFormats.field_227849_i_, org.lwjgl.opengl.GL11.GL_QUADS, 256,
                State.func_228694_a_().func_228724_a_(new TextureState(texture, false, false)).func_228728_a_(false)));
    }

    /** Plain: the texture, or null. */
    public ResourceLocation texture() { return state.texture == null ? null : state.texture.texture(); }

    /** Plain: the name. */
    public String name() { return name; }

    /** Same name and same texture: the same render type (for one buffer per type). */
    @Override public boolean equals(Object o) {
        if (!(o instanceof RenderType)) return false;
        RenderType r = (RenderType) o;
        return name.equals(r.name) && Objects.equals(texture(), r.texture());
    }

    @Override public int hashCode() { return name.hashCode() * 31 + Objects.hashCode(texture()); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(name);
        if (texture() != null) sb.append(" [").append(texture()).append(']');
        return sb.toString();
    }

    /** Plain: the states other than the texture, e.g. "cull false, lightmap false". */
    public String states() {
        List<String> parts = new ArrayList<>();
        for (RenderState s : state.all()) if (!(s instanceof TextureState)) parts.add(s.toString());
        return String.join(", ", parts);
    }

    public static final class State {
        private final TextureState texture;
        private final TransparencyState transparency;
        private final CullState cull;
        private final LightmapState lightmap;
        private final OverlayState overlay;

        private State(Builder b) {
            texture = b.texture; transparency = b.transparency; cull = b.cull;
            lightmap = b.lightmap; overlay = b.overlay;
        }

        /** builder */
        public static Builder func_228694_a_() { return new Builder(); }

        List<RenderState> all() {
            List<RenderState> l = new ArrayList<>();
            for (RenderState s : new RenderState[] { texture, transparency, cull, lightmap, overlay }) if (s != null) l.add(s);
            return l;
        }

        void setupAll() { for (RenderState s : all()) s.setup(); }

        void clearAll() { for (RenderState s : all()) s.clear(); }

        public static final class Builder {
            private TextureState texture;
            private TransparencyState transparency;
            private CullState cull;
            private LightmapState lightmap;
            private OverlayState overlay;

            /** texture */
            public Builder func_228724_a_(TextureState s) { texture = s; return this; }

            /** transparency */
            public Builder func_228726_a_(TransparencyState s) { transparency = s; return this; }

            /** cull */
            public Builder func_228714_a_(CullState s) { cull = s; return this; }

            /** lightmap */
            public Builder func_228719_a_(LightmapState s) { lightmap = s; return this; }

            /** overlay */
            public Builder func_228722_a_(OverlayState s) { overlay = s; return this; }

            /** build, with or without an outline (the stand-in draws none) */
            public State func_228728_a_(boolean outline) { return new State(this); }
        }
    }
}
