// Stand-in for Mine Mine no Mi's SimpleParticle: the client particle of its simple particle types, made from a
// SimpleParticleData (life, size, colour, motion; the motion and the size may decay over the life).
package xyz.pixelatedw.mineminenomi.particles;

import java.util.Locale;

import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.world.ClientWorld;

import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class SimpleParticle extends Particle {
    private final float startSize;
    private final boolean motionDecay, scaleDecay;
    private float size;

    public SimpleParticle(ClientWorld world, double x, double y, double z, SimpleParticleData data) {
        super(world, x, y, z, data.getMotion()[0], data.getMotion()[1], data.getMotion()[2]);
        if (data.getLife() > 0) this.field_70547_e = data.getLife();
        float[] c = data.getColor();
        this.field_70552_h = c[0]; this.field_70553_i = c[1]; this.field_70551_j = c[2]; this.field_82339_as = c[3];
        this.startSize = this.size = data.getSize();
        this.motionDecay = data.hasMotionDecay();
        this.scaleDecay = data.hasScaleDecay();
    }

    /** Moves and ages as any particle (without the base's slow-down unless its motion decays); a decaying size shrinks to 0 over the life. */
    @Override
    public void func_189213_a() {
        double mx = field_187129_i, my = field_187130_j, mz = field_187131_k;
        super.func_189213_a();
        if (!motionDecay) { field_187129_i = mx; field_187130_j = my; field_187131_k = mz; }
        if (scaleDecay) size = startSize * Math.max(0f, 1f - (float) field_70546_d / field_70547_e);
    }

    @Override
    public IParticleRenderType func_217558_b() { return IParticleRenderType.field_217603_c; }

    @Override
    public String describe() { return super.describe() + String.format(Locale.ROOT, " size %.2f", size); }

    /** Mine Mine no Mi's client setup: a factory for each of its simple particle types. */
    public static void registerFactories(ParticleManager manager) {
        manager.func_199283_a(ModParticleTypes.YUKI.get(), (data, world, x, y, z, dx, dy, dz) -> new SimpleParticle(world, x, y, z, data));
        manager.func_199283_a(ModParticleTypes.GORO_YELLOW.get(), (data, world, x, y, z, dx, dy, dz) -> new SimpleParticle(world, x, y, z, data));
    }
}
