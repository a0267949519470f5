// Stand-in for Minecraft 1.16.5's RenderSystem: keeps the blend and depth-write state it is set to (no GL).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

public class RenderSystem {
    private static boolean blend;
    private static String blendFunc = "default";
    private static boolean depthMask = true;

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) { blendFunc = src + "," + dst; }

    public static void defaultBlendFunc() { blendFunc = "default"; }

    public static void depthMask(boolean mask) { depthMask = mask; }

    /** Plain: the current state, e.g. "blend SRC_ALPHA,ONE depthMask false". */
    public static String describe() {
        return (blend ? "blend " + blendFunc : "no blend") + " depthMask " + depthMask;
    }
}
