// Stand-in for Minecraft 1.16.5's MoverType.
package net.minecraft.entity;

/**
 * Only SELF; the game also has PLAYER, PISTON and others.
 */
public enum MoverType { SELF }
