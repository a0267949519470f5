// Stand-in for Minecraft 1.16.5's IItemTier: a tool material's attack damage.
package net.minecraft.item;

public interface IItemTier {
    float func_200929_c();
}
