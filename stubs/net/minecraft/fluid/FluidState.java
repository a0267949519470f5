// Stand-in for Minecraft 1.16.5's FluidState: empty or water, source or flowing, with its height in the block.
package net.minecraft.fluid;

import net.minecraft.tags.ITag;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null, false, 0.0F);
    public static final FluidState WATER_SOURCE = new FluidState("water", true, 8.0F / 9.0F);

    private final String fluid;
    private final boolean source;
    private final float height;

    public FluidState(String fluid, boolean source, float height) {
        this.fluid = fluid;
        this.source = source;
        this.height = height;
    }

    public boolean func_206888_e() { return fluid == null; }
    public boolean func_206884_a(ITag<String> tag) { return fluid != null && tag.func_230235_a_(fluid); }
    public boolean func_206889_d() { return source; }
    /**
     * Ignores world and pos; the game's height is 1 when the same fluid is above.
     */
    public float func_215679_a(World world, BlockPos pos) { return height; }
}
