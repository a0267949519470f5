// Stand-in for Minecraft 1.16.5's RedstoneParticleData: coloured dust of a given scale.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public class RedstoneParticleData implements IParticleData {
    public static final ParticleType<RedstoneParticleData> DUST = new ParticleType<>(false);
    static { DUST.setRegistryName(new ResourceLocation("minecraft", "dust")); }

    private final float red, green, blue, scale;

    public RedstoneParticleData(float red, float green, float blue, float scale) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        // The game clamps scale to 0.01 to 4; this stub keeps it as given.
        this.scale = scale;
    }

    @Override
    public ParticleType<RedstoneParticleData> func_197554_b() { return DUST; }

    @Override
    public String toString() { return String.format("dust %.2f %.2f %.2f %.2f", red, green, blue, scale); }
}
