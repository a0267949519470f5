// Stand-in for Minecraft 1.16.5's Item: a registered item with its stack size and creative tab.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    private final int maxStackSize;
    private final ItemGroup group;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.group = properties.group;
    }

    public int getItemStackLimit() { return maxStackSize; }
    public ItemGroup func_77640_w() { return group; }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }

    public static class Properties {
        private int maxStackSize = 64;
        private ItemGroup group;

        public Properties func_200917_a(int size) { this.maxStackSize = size; return this; }
        public Properties func_200916_a(ItemGroup group) { this.group = group; return this; }
    }
}
