// Stand-in for Forge 36's NetworkHooks.
package net.minecraftforge.fml.network;

public class NetworkHooks {}
