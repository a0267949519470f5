// Stand-in for Minecraft 1.16.5's FontRenderer.
package net.minecraft.client.gui;

public class FontRenderer {}
