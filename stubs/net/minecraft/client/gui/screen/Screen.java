// Stand-in for Minecraft 1.16.5's Screen.
package net.minecraft.client.gui.screen;

public abstract class Screen extends net.minecraft.client.gui.AbstractGui {}
