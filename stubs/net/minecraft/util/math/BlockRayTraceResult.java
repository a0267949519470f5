// Stand-in for Minecraft 1.16.5's BlockRayTraceResult: a ray trace that hit a block (or missed).
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final BlockPos pos;
    private final boolean miss;

    public BlockRayTraceResult(Vector3d hit, BlockPos pos, boolean miss) {
        super(hit);
        this.pos = pos;
        this.miss = miss;
    }

    @Override public Type func_216346_c() { return miss ? Type.MISS : Type.BLOCK; }

    @Override public String toString() { return (miss ? "MISS at " : "BLOCK " + pos + " at ") + hitVec; }
}
