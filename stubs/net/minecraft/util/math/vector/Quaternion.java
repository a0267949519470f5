// Stand-in for Minecraft 1.16.5's Quaternion: a rotation (x, y, z, w) with real multiplication.
package net.minecraft.util.math.vector;

public final class Quaternion {
    public static Quaternion identity() { return new Quaternion(0f, 0f, 0f, 1f); }

    private float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }

    /** Rotation about the (unit) axis by the angle, right-handed. */
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        float rad = degrees ? (float) Math.toRadians(angle) : angle;
        float s = (float) Math.sin(rad / 2f);
        this.x = axis.x() * s; this.y = axis.y() * s; this.z = axis.z() * s;
        this.w = (float) Math.cos(rad / 2f);
    }

    public Quaternion(Quaternion q) { this(q.x, q.y, q.z, q.w); }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }
    public float w() { return w; }

    /** this = this * q (q's rotation is applied first). */
    public void multiply(Quaternion q) {
        float nx = w * q.x + x * q.w + y * q.z - z * q.y;
        float ny = w * q.y - x * q.z + y * q.w + z * q.x;
        float nz = w * q.z + x * q.y - y * q.x + z * q.w;
        float nw = w * q.w - x * q.x - y * q.y - z * q.z;
        x = nx; y = ny; z = nz; w = nw;
    }

    @Override public String toString() { return "Quaternion[" + x + ", " + y + ", " + z + ", " + w + "]"; }
}
