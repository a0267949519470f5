// Stand-in for Minecraft 1.16.5's BufferBuilder: records every vertex it is given (position, colour, uv, overlay, light, normal).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/**
 * Unlike Minecraft's BufferBuilder, which packs vertices into bytes in a vertex format, this stub
 * takes no format and keeps each ended vertex as an object.
 */
public class BufferBuilder implements IVertexBuilder {
    /** One recorded vertex. */
    public static final class Vertex {
        public double x, y, z;
        public int r = 255, g = 255, b = 255, a = 255;
        public float u, v;
        public int overlay, light;
        public float nx, ny, nz;

        @Override public String toString() {
            return String.format(Locale.ROOT, "pos (%.3f, %.3f, %.3f) rgba (%d, %d, %d, %d) uv (%.3f, %.3f) light %d",
                    x, y, z, r, g, b, a, u, v, light);
        }
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private Vertex current = new Vertex();
    /** Plain: where every ended vertex is also recorded, in order (null for none). */
    private final List<Vertex> also;

    public BufferBuilder() { this(null); }

    public BufferBuilder(List<Vertex> also) { this.also = also; }

    @Override public IVertexBuilder func_225582_a_(double x, double y, double z) { current.x = x; current.y = y; current.z = z; return this; }

    @Override public IVertexBuilder func_225586_a_(int r, int g, int b, int a) { current.r = r; current.g = g; current.b = b; current.a = a; return this; }

    @Override public IVertexBuilder func_225583_a_(float u, float v) { current.u = u; current.v = v; return this; }

    @Override public IVertexBuilder func_227891_b_(int overlay) { current.overlay = overlay; return this; }

    @Override public IVertexBuilder func_227886_a_(int light) { current.light = light; return this; }

    @Override public IVertexBuilder func_225584_a_(float x, float y, float z) { current.nx = x; current.ny = y; current.nz = z; return this; }

    @Override public void func_181675_d() {
        vertices.add(current);
        if (also != null) also.add(current);
        current = new Vertex();
    }

    /** Plain: the vertices ended so far. */
    public List<Vertex> vertices() { return vertices; }
}
