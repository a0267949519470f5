// Stand-in for Minecraft 1.16.5's MathHelper: small float/double helpers over java.lang.Math.
package net.minecraft.util.math;

public class MathHelper {
    /**
     * Exact sine here; Minecraft reads a lookup table.
     */
    public static float func_76126_a(float radians) { return (float) Math.sin(radians); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
}
