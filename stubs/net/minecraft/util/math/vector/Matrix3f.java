// Stand-in for Minecraft 1.16.5's Matrix3f: a 3x3 float matrix (the normal matrix of a MatrixStack entry).
package net.minecraft.util.math.vector;

public final class Matrix3f {
    /** Row-major: m[row][col]. */
    final float[][] m = new float[3][3];

    /** Identity. */
    public Matrix3f() { m[0][0] = m[1][1] = m[2][2] = 1f; }

    public Matrix3f(Matrix3f o) { for (int i = 0; i < 3; i++) System.arraycopy(o.m[i], 0, m[i], 0, 3); }

    public Matrix3f(Quaternion q) {
        Matrix4f r = new Matrix4f(q);
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) m[i][j] = r.m[i][j];
    }

    public static Matrix3f diagonal(float a, float b, float c) {
        Matrix3f r = new Matrix3f();
        r.m[0][0] = a; r.m[1][1] = b; r.m[2][2] = c;
        return r;
    }

    /** this = this * o. */
    public void mul(Matrix3f o) {
        float[][] r = new float[3][3];
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) {
            float s = 0f;
            for (int k = 0; k < 3; k++) s += m[i][k] * o.m[k][j];
            r[i][j] = s;
        }
        for (int i = 0; i < 3; i++) System.arraycopy(r[i], 0, m[i], 0, 3);
    }

    /** Transforms a direction and normalises it (a zero vector stays zero). */
    public float[] transform(float x, float y, float z) {
        float nx = m[0][0] * x + m[0][1] * y + m[0][2] * z;
        float ny = m[1][0] * x + m[1][1] * y + m[1][2] * z;
        float nz = m[2][0] * x + m[2][1] * y + m[2][2] * z;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len > 1.0e-6f) { nx /= len; ny /= len; nz /= len; }
        return new float[] { nx, ny, nz };
    }

    public float get(int row, int col) { return m[row][col]; }
}
