// Stand-in for Minecraft 1.16.5's ItemStack: an item and a count; EMPTY holds nothing.
package net.minecraft.item;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) { this(item, 1); }

    /**
     * Null when empty; the game returns air.
     */
    public Item func_77973_b() { return item; }
    public boolean func_190926_b() { return item == null || count <= 0; }

    @Override
    public String toString() { return func_190926_b() ? "empty hand" : count + " " + item; }
}
