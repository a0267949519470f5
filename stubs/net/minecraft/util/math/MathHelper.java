// Stand-in for Minecraft 1.16.5's MathHelper: small float/double helpers over java.lang.Math.
package net.minecraft.util.math;

public class MathHelper {
    public static float func_76126_a(float radians) { return (float) Math.sin(radians); }
    public static float func_76134_b(float radians) { return (float) Math.cos(radians); }
    public static float func_76129_c(float v) { return (float) Math.sqrt(v); }
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    /** Linear interpolation: start at delta 0, end at delta 1. */
    public static float func_219799_g(float delta, float start, float end) { return start + delta * (end - start); }
}
