// Stand-in for Minecraft 1.16.5's AbstractGui.
package net.minecraft.client.gui;

public abstract class AbstractGui {}
