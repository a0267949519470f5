// Stand-in for Minecraft 1.16.5's Minecraft client.
package net.minecraft.client;

public class Minecraft {}
