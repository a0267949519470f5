// Stand-in for Minecraft 1.16.5's ClippingHelper: the view frustum handed to shouldRender (everything counts as inside).
package net.minecraft.client.renderer.culling;

public class ClippingHelper {
    public ClippingHelper() {}
}
