// Stand-in for Forge 36's NetworkEvent.
package net.minecraftforge.fml.network;

public class NetworkEvent { public static class Context {} }
