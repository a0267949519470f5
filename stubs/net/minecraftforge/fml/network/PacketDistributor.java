// Stand-in for Forge 36's PacketDistributor.
package net.minecraftforge.fml.network;

public class PacketDistributor<T> {}
