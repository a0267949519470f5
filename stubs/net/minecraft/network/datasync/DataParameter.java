// Stand-in for Minecraft 1.16.5's DataParameter: a key (id and serializer) into an entity's data.
package net.minecraft.network.datasync;

/**
 * No equals or hashCode by id, unlike the game.
 */
public class DataParameter<T> {
    private final int id;
    private final IDataSerializer<T> serializer;

    public DataParameter(int id, IDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    @Override public String toString() { return "DataParameter{id=" + id + ", " + serializer + "}"; }
}
