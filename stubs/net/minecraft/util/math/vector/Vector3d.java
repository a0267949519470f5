// Stand-in for Minecraft 1.16.5's Vector3d: an immutable 3D vector of doubles with the vector maths.
package net.minecraft.util.math.vector;

public class Vector3d {
    public static final Vector3d field_186680_a = new Vector3d(0, 0, 0);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** Look vector from pitch and yaw in degrees (yaw 0 looks to +z, pitch 90 looks down). */
    public static Vector3d func_189986_a(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new Vector3d(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public Vector3d func_178787_e(Vector3d v) { return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public Vector3d func_72441_c(double x, double y, double z) {
        return new Vector3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public Vector3d func_178788_d(Vector3d v) { return func_72441_c(-v.field_72450_a, -v.field_72448_b, -v.field_72449_c); }

    public Vector3d func_186678_a(double f) { return new Vector3d(field_72450_a * f, field_72448_b * f, field_72449_c * f); }

    public double func_72430_b(Vector3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    public Vector3d func_72431_c(Vector3d v) {
        return new Vector3d(field_72448_b * v.field_72449_c - field_72449_c * v.field_72448_b,
                field_72449_c * v.field_72450_a - field_72450_a * v.field_72449_c,
                field_72450_a * v.field_72448_b - field_72448_b * v.field_72450_a);
    }

    public double func_189985_c() { return func_72430_b(this); }

    public double func_72433_c() { return Math.sqrt(func_189985_c()); }

    /** Unit vector in the same direction; the zero vector for a (near) zero vector. */
    public Vector3d func_72432_b() {
        double len = func_72433_c();
        return len < 1.0E-4 ? field_186680_a : func_186678_a(1.0 / len);
    }

    public double func_72436_e(Vector3d v) { return func_178788_d(v).func_189985_c(); }

    public double func_72438_d(Vector3d v) { return Math.sqrt(func_72436_e(v)); }

    /**
     * Compares with ==, unlike Minecraft, which uses Double.compare, so here 0.0 equals -0.0 and
     * NaN never equals itself, the reverse of Minecraft.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof Vector3d)) return false;
        Vector3d v = (Vector3d) o;
        return v.field_72450_a == field_72450_a && v.field_72448_b == field_72448_b && v.field_72449_c == field_72449_c;
    }

    @Override public int hashCode() {
        return Double.hashCode(field_72450_a) * 961 + Double.hashCode(field_72448_b) * 31 + Double.hashCode(field_72449_c);
    }

    /**
     * Rounds each coordinate to two decimals, unlike Minecraft, which prints the full double
     * values.
     */
    @Override public String toString() {
        return String.format("(%.2f, %.2f, %.2f)", field_72450_a, field_72448_b, field_72449_c);
    }
}
