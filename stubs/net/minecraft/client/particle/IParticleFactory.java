// Stand-in for Minecraft 1.16.5's IParticleFactory.
package net.minecraft.client.particle;

public interface IParticleFactory<T extends net.minecraft.particles.IParticleData> {}
