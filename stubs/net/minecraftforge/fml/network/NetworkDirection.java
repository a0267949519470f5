// Stand-in for Forge 36's NetworkDirection: which way a play message travels.
package net.minecraftforge.fml.network;

public enum NetworkDirection {
    PLAY_TO_SERVER,
    PLAY_TO_CLIENT
}
