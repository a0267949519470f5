// Stand-in for Minecraft 1.16.5's IParticleFactory: makes a client particle for a particle of its type.
package net.minecraft.client.particle;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.IParticleData;

public interface IParticleFactory<T extends IParticleData> {
    /** make the particle (null for none) */
    Particle func_199234_a(T data, ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
