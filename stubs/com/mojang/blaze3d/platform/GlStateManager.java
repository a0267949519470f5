// Stand-in for Minecraft 1.16.5's GlStateManager: only the blend factor names the mod passes to RenderSystem.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA, ONE }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
