// Stand-in for Minecraft 1.16.5's FluidTags: the water tag.
package net.minecraft.tags;

public class FluidTags {
    public static final ITag<String> field_206959_a = "water"::equals;
}
