// Stand-in for Minecraft 1.16.5's MatrixStack: a stack of pose/normal matrices with push, pop, translate, scale and rotate.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() { stack.add(new Entry(new Matrix4f(), new Matrix3f())); }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.getLast().pose.mul(Matrix4f.translation((float) x, (float) y, (float) z));
    }

    /** scale; the normal matrix gets the inverse scale (normals are renormalised when used). */
    public void func_227862_a_(float x, float y, float z) {
        Entry e = stack.getLast();
        e.pose.mul(Matrix4f.scale(x, y, z));
        e.normal.mul(Matrix3f.diagonal(x == 0f ? 0f : 1f / x, y == 0f ? 0f : 1f / y, z == 0f ? 0f : 1f / z));
    }

    /** rotate */
    public void func_227863_a_(Quaternion q) {
        Entry e = stack.getLast();
        e.pose.mul(new Matrix4f(q));
        e.normal.mul(new Matrix3f(q));
    }

    /** push */
    public void func_227860_a_() {
        Entry e = stack.getLast();
        stack.addLast(new Entry(new Matrix4f(e.pose), new Matrix3f(e.normal)));
    }

    /** pop */
    public void func_227865_b_() {
        // Minecraft's MatrixStack simply removes the last entry, even the bottom one. This stub
        // refuses to pop the bottom entry.
        if (stack.size() <= 1) throw new IllegalStateException("MatrixStack popped more than pushed");
        stack.removeLast();
    }

    /** last (the current entry) */
    public Entry func_227866_c_() { return stack.getLast(); }

    /** Plain: the number of entries (1 when every push has been popped). */
    public int depth() { return stack.size(); }

    public static final class Entry {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Entry(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        /** The pose (position) matrix. */
        public Matrix4f func_227870_a_() { return pose; }

        /** The normal matrix. */
        public Matrix3f func_227872_b_() { return normal; }
    }
}
