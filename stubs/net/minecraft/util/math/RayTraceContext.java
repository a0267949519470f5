// Stand-in for Minecraft 1.16.5's RayTraceContext: the segment and modes of a block ray trace.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    public enum BlockMode { COLLIDER, OUTLINE }
    public enum FluidMode { NONE, ANY }

    private final Vector3d start, end;
    private final FluidMode fluidMode;

    /**
     * Ignores block mode and entity, unlike Minecraft.
     */
    public RayTraceContext(Vector3d start, Vector3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.start = start; this.end = end; this.fluidMode = fluidMode;
    }

    public Vector3d getStart() { return start; }
    public Vector3d getEnd() { return end; }
    public FluidMode getFluidMode() { return fluidMode; }
}
