// Stand-in for Forge 36's SimpleChannel.
package net.minecraftforge.fml.network.simple;

public class SimpleChannel {}
