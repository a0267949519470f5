// Stand-in for Minecraft 1.16.5's Vector3f: a float vector; the axis constants make rotations in degrees.
package net.minecraft.util.math.vector;

public final class Vector3f {
    /** +X axis. */
    public static final Vector3f field_229179_b_ = new Vector3f(1f, 0f, 0f);
    /** +Y axis. */
    public static final Vector3f field_229181_d_ = new Vector3f(0f, 1f, 0f);
    /** +Z axis. */
    public static final Vector3f field_229183_f_ = new Vector3f(0f, 0f, 1f);

    private final float x, y, z;

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }

    /** Rotation about this axis by the given degrees. */
    public Quaternion func_229187_a_(float degrees) { return new Quaternion(this, degrees, true); }

    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
