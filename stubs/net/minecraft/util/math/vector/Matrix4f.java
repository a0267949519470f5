// Stand-in for Minecraft 1.16.5's Matrix4f: a 4x4 float matrix that transforms points.
package net.minecraft.util.math.vector;

public final class Matrix4f {
    /** Row-major: m[row][col]; points are column vectors (p' = M p). */
    final float[][] m = new float[4][4];

    /** Identity. */
    public Matrix4f() { m[0][0] = m[1][1] = m[2][2] = m[3][3] = 1f; }

    public Matrix4f(Matrix4f o) { for (int i = 0; i < 4; i++) System.arraycopy(o.m[i], 0, m[i], 0, 4); }

    /** The rotation matrix of a (normalised) quaternion. */
    public Matrix4f(Quaternion q) {
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();
        float n = x * x + y * y + z * z + w * w;
        // Divides by the squared norm, so any quaternion works and a zero one gives identity;
        // Minecraft assumes a unit one.
        float s = n > 0f ? 2f / n : 0f;
        m[0][0] = 1f - s * (y * y + z * z); m[0][1] = s * (x * y - z * w);      m[0][2] = s * (x * z + y * w);
        m[1][0] = s * (x * y + z * w);      m[1][1] = 1f - s * (x * x + z * z); m[1][2] = s * (y * z - x * w);
        m[2][0] = s * (x * z - y * w);      m[2][1] = s * (y * z + x * w);      m[2][2] = 1f - s * (x * x + y * y);
        m[3][3] = 1f;
    }

    public static Matrix4f translation(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[0][3] = x; r.m[1][3] = y; r.m[2][3] = z;
        return r;
    }

    public static Matrix4f scale(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[0][0] = x; r.m[1][1] = y; r.m[2][2] = z;
        return r;
    }

    /** this = this * o (o is applied to a point first). */
    public void mul(Matrix4f o) {
        float[][] r = new float[4][4];
        for (int i = 0; i < 4; i++) for (int j = 0; j < 4; j++) {
            float s = 0f;
            for (int k = 0; k < 4; k++) s += m[i][k] * o.m[k][j];
            r[i][j] = s;
        }
        for (int i = 0; i < 4; i++) System.arraycopy(r[i], 0, m[i], 0, 4);
    }

    /** Transforms the point (x, y, z, 1). */
    public float[] transform(float x, float y, float z) {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) r[i] = m[i][0] * x + m[i][1] * y + m[i][2] * z + m[i][3];
        return r;
    }

    public float get(int row, int col) { return m[row][col]; }
}
