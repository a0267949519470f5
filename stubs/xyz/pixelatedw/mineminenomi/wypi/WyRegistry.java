// Stand-in for Mine Mine no Mi's WyRegistry: registers things under the mineminenomi namespace.
package xyz.pixelatedw.mineminenomi.wypi;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyRegistry {
    public static RegistryObject<ParticleEffect<?>> registerParticleEffect(String name, Supplier<ParticleEffect<?>> effect) {
        return RegistryObject.of(new ResourceLocation("mineminenomi", name), effect);
    }
}
