// Stand-in for Minecraft 1.16.5's IRenderTypeBuffer: hands out a vertex builder per RenderType.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** Keeps one recording builder per RenderType; drawing (func_228461_a_) moves their vertices into the drawn batches. */
    class Impl implements IRenderTypeBuffer {
        /** What one draw of one RenderType drew. */
        public static final class Batch {
            public final RenderType type;
            public final List<BufferBuilder.Vertex> vertices;
            /** The render system state while the type's setup was in force, e.g. "blend SRC_ALPHA,ONE depthMask false". */
            public final String renderState;

            Batch(RenderType type, List<BufferBuilder.Vertex> vertices, String renderState) {
                this.type = type; this.vertices = vertices; this.renderState = renderState;
            }
        }

        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();
        private final List<BufferBuilder.Vertex> recorded = new ArrayList<>();

        /**
         * Asking for another type draws nothing here. Minecraft's buffer source draws the previous
         * type's shared buffer when a different type is asked for.
         */
        @Override public IVertexBuilder getBuffer(RenderType type) {
            return builders.computeIfAbsent(type, t -> new BufferBuilder(recorded));
        }

        /** draw everything recorded so far */
        public void func_228461_a_() {
            for (Map.Entry<RenderType, BufferBuilder> e : builders.entrySet()) {
                if (e.getValue().vertices().isEmpty()) continue;
                RenderType type = e.getKey();
                type.setup();
                String state = RenderSystem.describe();
                type.clear();
                drawn.add(new Batch(type, new ArrayList<>(e.getValue().vertices()), state));
            }
            builders.clear();
        }

        /** Plain: the batches drawn since the last clearDrawn(). */
        public List<Batch> drawn() { return drawn; }

        /** Plain: every vertex recorded since the last clearDrawn(), drawn or not yet, in the order they were ended. */
        public List<BufferBuilder.Vertex> recorded() { return recorded; }

        /** Plain: forgets the drawn batches and anything not yet drawn. */
        public void clearDrawn() { drawn.clear(); builders.clear(); recorded.clear(); }
    }
}
