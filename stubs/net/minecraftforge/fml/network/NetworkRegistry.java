// Stand-in for Forge 36's NetworkRegistry.
package net.minecraftforge.fml.network;

public class NetworkRegistry {}
