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

    /** A miss that ends at the given point. */
    public static BlockRayTraceResult func_216352_a(Vector3d hit, BlockPos pos) { return new BlockRayTraceResult(hit, pos, true); }

    @Override public Type func_216346_c() { return miss ? Type.MISS : Type.BLOCK; }

    public BlockPos func_216350_a() { return pos; }

    @Override public String toString() { return (miss ? "MISS at " : "BLOCK " + pos + " at ") + hitVec; }
}
