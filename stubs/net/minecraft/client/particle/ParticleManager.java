// Stand-in for Minecraft 1.16.5's ParticleManager.
package net.minecraft.client.particle;

public class ParticleManager {}
