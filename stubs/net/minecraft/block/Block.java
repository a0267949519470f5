// Stand-in for Minecraft 1.16.5's Block: a named block with a hardness, a solid flag and one shared default state.
package net.minecraft.block;

public class Block {
    private final String name;
    private final float hardness;
    private final boolean solid;
    private final BlockState defaultState;

    public Block(String name, float hardness, boolean solid, net.minecraft.fluid.FluidState fluid) {
        this.name = name;
        this.hardness = hardness;
        this.solid = solid;
        this.defaultState = new BlockState(this, fluid);
    }

    public BlockState func_176223_P() { return defaultState; }
    public float getHardness() { return hardness; }
    public boolean isSolid() { return solid; }
    public String getName() { return name; }

    /** No block of the stand-in has a tile entity. */
    public boolean hasTileEntity(BlockState state) { return false; }

    @Override
    public String toString() { return name; }
}
