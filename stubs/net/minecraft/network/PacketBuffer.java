// Stand-in for Minecraft 1.16.5's PacketBuffer.
package net.minecraft.network;

public class PacketBuffer {}
