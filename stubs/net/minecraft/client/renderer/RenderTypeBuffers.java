// Stand-in for Minecraft 1.16.5's RenderTypeBuffers: the client's buffers; holds the shared buffer source.
package net.minecraft.client.renderer;

public class RenderTypeBuffers {
    private final IRenderTypeBuffer.Impl bufferSource = new IRenderTypeBuffer.Impl();

    /** the buffer source */
    public IRenderTypeBuffer.Impl func_228487_b_() { return bufferSource; }
}
