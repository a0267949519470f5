// Stand-in for Minecraft 1.16.5's Item: a registered item (the stand-in has no inventory or creative tabs, so its stack size and tab are not kept).
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    public Item(Properties properties) {}

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }

    public static class Properties {
        /** max stack size */
        public Properties func_200917_a(int size) { return this; }
        /** creative tab */
        public Properties func_200916_a(ItemGroup group) { return this; }
    }
}
