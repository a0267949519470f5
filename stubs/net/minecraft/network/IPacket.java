// Stand-in for Minecraft 1.16.5's IPacket: a packet for a handler of type T (nothing is sent over a wire here).
package net.minecraft.network;

public interface IPacket<T> {}
