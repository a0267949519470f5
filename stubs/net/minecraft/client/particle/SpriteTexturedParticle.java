// Stand-in for Minecraft 1.16.5's SpriteTexturedParticle.
package net.minecraft.client.particle;

public abstract class SpriteTexturedParticle extends Particle {}
