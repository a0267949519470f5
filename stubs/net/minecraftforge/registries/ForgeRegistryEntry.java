// Stand-in for Forge 36's ForgeRegistryEntry: keeps the entry's registry name, which is set once.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    @Override
    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null) {
            throw new IllegalStateException("Attempted to set registry name " + name + " on an entry already named " + registryName);
        }
        this.registryName = name;
        return (V) this;
    }

    public final V setRegistryName(String modid, String name) { return setRegistryName(new ResourceLocation(modid, name)); }

    /**
     * A name without a namespace gets minecraft here, while Forge prefixes the id of the active
     * mod instead.
     */
    public final V setRegistryName(String name) { return setRegistryName(new ResourceLocation(name)); }

    @Override
    public final ResourceLocation getRegistryName() { return registryName; }
}
