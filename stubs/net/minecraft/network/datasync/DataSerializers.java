// Stand-in for Minecraft 1.16.5's DataSerializers: the serializers for the value kinds the mod uses.
package net.minecraft.network.datasync;

public class DataSerializers {
    public static final IDataSerializer<Integer> field_187192_b = of(Integer.class);
    public static final IDataSerializer<Float> field_187193_c = of(Float.class);
    public static final IDataSerializer<Boolean> field_187198_h = of(Boolean.class);

    private static <T> IDataSerializer<T> of(final Class<T> type) {
        return new IDataSerializer<T>() {
            @Override public String toString() { return type.getSimpleName(); }
        };
    }
}
