// Stand-in for Minecraft 1.16.5's IAnimatedSprite.
package net.minecraft.client.particle;

public interface IAnimatedSprite {}
