// Stand-in for Mine Mine no Mi's ParticleEffect: a named pattern of particles spawned around a point, with optional details.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class ParticleEffect<D> {
    private final Supplier<D> detailsFactory;

    public ParticleEffect(Supplier<D> detailsFactory) { this.detailsFactory = detailsFactory; }

    /** Fresh details for one spawn. */
    public D createDetails() { return detailsFactory.get(); }

    public abstract void spawn(Entity entity, World world, double x, double y, double z, D details);

    /** Details of an effect that takes none. */
    public static class NoDetails {
        public NoDetails() {}
    }
}
