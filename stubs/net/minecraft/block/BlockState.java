// Stand-in for Minecraft 1.16.5's BlockState: the state of a block; each block's default state is one shared object.
package net.minecraft.block;

import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockState {
    private final Block block;
    private final FluidState fluid;

    BlockState(Block block, FluidState fluid) {
        this.block = block;
        this.fluid = fluid;
    }

    public Block func_177230_c() { return block; }
    public float func_185887_b(World world, BlockPos pos) { return block.getHardness(); }
    public boolean isAir(World world, BlockPos pos) { return block == Blocks.field_150350_a; }
    public boolean isSolid() { return block.isSolid(); }
    public FluidState func_204520_s() { return fluid; }

    @Override
    public String toString() { return block.getName(); }
}
