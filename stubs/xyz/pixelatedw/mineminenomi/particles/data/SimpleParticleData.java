// Stand-in for Mine Mine no Mi's SimpleParticleData: a particle's type with its life, size, colour, motion and decay.
package xyz.pixelatedw.mineminenomi.particles.data;

import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;

public class SimpleParticleData implements IParticleData {
    private final ParticleType<?> type;
    private int life;
    private float size = 1;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private double motionX, motionY, motionZ;
    private boolean hasMotionDecay;
    private boolean hasScaleDecay;

    public SimpleParticleData(ParticleType<?> type) { this.type = type; }

    @Override
    public ParticleType<?> func_197554_b() { return type; }

    public SimpleParticleData setLife(int life) { this.life = life; return this; }

    public SimpleParticleData setSize(float size) { this.size = size; return this; }

    public SimpleParticleData setColor(float red, float green, float blue, float alpha) {
        this.red = red; this.green = green; this.blue = blue; this.alpha = alpha;
        return this;
    }

    public SimpleParticleData setMotion(double x, double y, double z) {
        this.motionX = x; this.motionY = y; this.motionZ = z;
        return this;
    }

    public SimpleParticleData setHasMotionDecay(boolean decay) { this.hasMotionDecay = decay; return this; }

    public SimpleParticleData setHasScaleDecay(boolean decay) { this.hasScaleDecay = decay; return this; }

    public int getLife() { return life; }
    public float getSize() { return size; }
    public float[] getColor() { return new float[] { red, green, blue, alpha }; }
    public double[] getMotion() { return new double[] { motionX, motionY, motionZ }; }
    public boolean hasMotionDecay() { return hasMotionDecay; }
    public boolean hasScaleDecay() { return hasScaleDecay; }

    @Override
    public String toString() {
        return (type == null || type.getRegistryName() == null ? "simple_particle" : type.getRegistryName().toString())
                + " life=" + life + " size=" + size
                + " color=" + red + "," + green + "," + blue + "," + alpha
                + " motion=" + motionX + "," + motionY + "," + motionZ
                + (hasMotionDecay ? " motionDecay" : "") + (hasScaleDecay ? " scaleDecay" : "");
    }
}
