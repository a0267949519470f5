// Stand-in for Minecraft 1.16.5's Blocks: the blocks the stand-in world is made of.
package net.minecraft.block;

import net.minecraft.fluid.FluidState;

/**
 * Declares only six blocks, whereas Minecraft's Blocks holds every vanilla block.
 */
public class Blocks {
    public static final Block field_150350_a = new Block("air", 0.0F, false, FluidState.EMPTY);
    public static final Block field_150348_b = new Block("stone", 1.5F, true, FluidState.EMPTY);
    public static final Block field_196658_i = new Block("grass_block", 0.6F, true, FluidState.EMPTY);
    public static final Block field_150357_h = new Block("bedrock", -1.0F, true, FluidState.EMPTY);
    public static final Block field_150355_j = new Block("water", 100.0F, false, FluidState.WATER_SOURCE);
    public static final Block field_196858_iR = new Block("black_concrete", 1.8F, true, FluidState.EMPTY);
}
