// Stand-in for Mine Mine no Mi's ModParticleTypes: the particle types Mine Mine no Mi registers.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class ModParticleTypes {
    public static final RegistryObject<ParticleType<SimpleParticleData>> YUKI = simple("yuki");
    public static final RegistryObject<ParticleType<SimpleParticleData>> GORO_YELLOW = simple("goro_yellow");

    private static RegistryObject<ParticleType<SimpleParticleData>> simple(String name) {
        return RegistryObject.of(new ResourceLocation("mineminenomi", name), () -> {
            ParticleType<SimpleParticleData> type = new ParticleType<>(false);
            type.setRegistryName("mineminenomi", name);
            return type;
        });
    }
}
