// Stand-in for Minecraft 1.16.5's IDataSerializer: the kind of value an entity data parameter holds.
package net.minecraft.network.datasync;

/**
 * No write, read or copy methods, unlike the game's.
 */
public interface IDataSerializer<T> {
}
