// Stand-in for Minecraft 1.16.5's RayTraceResult: what a ray trace hit (its type) and where.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public abstract class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    protected final Vector3d hitVec;

    protected RayTraceResult(Vector3d hitVec) { this.hitVec = hitVec; }

    public abstract Type func_216346_c();

    public Vector3d func_216347_e() { return hitVec; }
}
