// Stand-in for Forge 36's RegistryObject: a named handle whose value is there once the entry is registered.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private Supplier<? extends T> maker;
    private T value;

    private RegistryObject(ResourceLocation name, Supplier<? extends T> maker) {
        this.name = name;
        this.maker = maker;
    }

    /** A handle that gets its value when a DeferredRegister registers it. */
    public static <T> RegistryObject<T> empty(ResourceLocation name) { return new RegistryObject<>(name, null); }

    /** A handle whose value is made once, on first get(). */
    public static <T> RegistryObject<T> of(ResourceLocation name, Supplier<? extends T> maker) {
        return new RegistryObject<>(name, maker);
    }

    public void fill(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null && maker != null) {
            value = maker.get();
            maker = null;
        }
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    /**
     * True while a maker is pending; Forge's is true only once the value is set.
     */
    public boolean isPresent() { return value != null || maker != null; }

    public ResourceLocation getId() { return name; }
}
