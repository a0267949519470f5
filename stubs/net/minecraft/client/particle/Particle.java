// Stand-in for Minecraft 1.16.5's Particle.
package net.minecraft.client.particle;

public abstract class Particle {}
