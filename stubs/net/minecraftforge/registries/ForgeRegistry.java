// Stand-in for Forge 36's ForgeRegistry: entries by name in registration order; a name is taken once.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new IllegalArgumentException("Can't register an entry without a name in " + name);
        if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate registration " + key + " in " + name);
        entries.put(key, value);
    }

    /**
     * A missing key gives null here, while Forge gives the registry's default entry where one is
     * set (air for items) and null only otherwise.
     */
    @Override
    public V getValue(ResourceLocation key) { return entries.get(key); }

    @Override
    public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    @Override
    public Collection<V> getValues() { return new ArrayList<>(entries.values()); }

}
