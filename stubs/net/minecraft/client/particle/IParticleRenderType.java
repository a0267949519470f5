// Stand-in for Minecraft 1.16.5's IParticleRenderType.
package net.minecraft.client.particle;

public interface IParticleRenderType {}
