// Stand-in for Minecraft 1.16.5's Particle: a client particle with position, motion, age, colour and alpha that moves and ages each tick.
package net.minecraft.client.particle;

import net.minecraft.client.world.ClientWorld;

public abstract class Particle {
    /** previous position */
    protected double field_187123_c, field_187124_d, field_187125_e;
    /** position */
    protected double field_187126_f, field_187127_g, field_187128_h;
    /** motion */
    protected double field_187129_i, field_187130_j, field_187131_k;
    /** age in ticks */
    protected int field_70546_d;
    /** lifetime in ticks */
    protected int field_70547_e = 20;
    /** gravity */
    protected float field_70545_g;
    /** red, green, blue */
    protected float field_70552_h = 1f, field_70553_i = 1f, field_70551_j = 1f;
    /** alpha */
    protected float field_82339_as = 1f;
    private boolean expired;
    String typeName = "?";

    /**
     * The lifetime stays at 20 ticks here. The real Particle picks a random lifetime when it is
     * made.
     */
    protected Particle(ClientWorld world, double x, double y, double z) {
        this.field_187123_c = this.field_187126_f = x;
        this.field_187124_d = this.field_187127_g = y;
        this.field_187125_e = this.field_187128_h = z;
    }

    /**
     * The given speeds are kept exactly in this stub. The real Particle adds random spread to them
     * in this constructor.
     */
    protected Particle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(world, x, y, z);
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
    }

    /** tick: remember the position, age (expiring at the lifetime), fall by gravity, move, slow down */
    public void func_189213_a() {
        field_187123_c = field_187126_f;
        field_187124_d = field_187127_g;
        field_187125_e = field_187128_h;
        if (field_70546_d++ >= field_70547_e) {
            func_187112_i();
            return;
        }
        field_187130_j -= 0.04 * field_70545_g;
        // Moves straight through blocks, without the collision and ground friction of the real
        // tick.
        field_187126_f += field_187129_i;
        field_187127_g += field_187130_j;
        field_187128_h += field_187131_k;
        field_187129_i *= 0.98;
        field_187130_j *= 0.98;
        field_187131_k *= 0.98;
    }

    /** set expired */
    public void func_187112_i() { expired = true; }

    /** render type */
    public abstract IParticleRenderType func_217558_b();

    /** Plain: not yet expired. */
    public boolean isAlive() { return !expired; }

    /** Plain: a readable summary of the particle. */
    public String describe() {
        return String.format(java.util.Locale.ROOT, "%s at (%.2f, %.2f, %.2f) age %d/%d rgba (%.2f, %.2f, %.2f, %.2f)",
                typeName, field_187126_f, field_187127_g, field_187128_h, field_70546_d, field_70547_e,
                field_70552_h, field_70553_i, field_70551_j, field_82339_as);
    }
}
