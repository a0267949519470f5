// Stand-in for Minecraft 1.16.5's IVertexBuilder: takes vertex elements in a chain; the matrix forms transform first.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder {
    /** position */
    IVertexBuilder func_225582_a_(double x, double y, double z);

    /** colour, 0..255 */
    IVertexBuilder func_225586_a_(int r, int g, int b, int a);

    /** texture uv */
    IVertexBuilder func_225583_a_(float u, float v);

    /** overlay (packed) */
    IVertexBuilder func_227891_b_(int overlay);

    /** light (packed) */
    IVertexBuilder func_227886_a_(int light);

    /** normal */
    IVertexBuilder func_225584_a_(float x, float y, float z);

    /** end of vertex */
    void func_181675_d();

    /** position transformed by the pose matrix */
    default IVertexBuilder func_227888_a_(Matrix4f pose, float x, float y, float z) {
        float[] p = pose.transform(x, y, z);
        return func_225582_a_(p[0], p[1], p[2]);
    }

    /** colour, 0..1 */
    default IVertexBuilder func_227885_a_(float r, float g, float b, float a) {
        return func_225586_a_((int) (r * 255f), (int) (g * 255f), (int) (b * 255f), (int) (a * 255f));
    }

    /** normal transformed by the normal matrix */
    default IVertexBuilder func_227887_a_(Matrix3f normal, float x, float y, float z) {
        float[] n = normal.transform(x, y, z);
        return func_225584_a_(n[0], n[1], n[2]);
    }
}
