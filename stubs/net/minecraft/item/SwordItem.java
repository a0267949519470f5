// Stand-in for Minecraft 1.16.5's SwordItem: a tiered sword; damage is the tier's plus its own (the stand-in has no attack cooldown, so the speed is not kept).
package net.minecraft.item;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(IItemTier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.attackDamage = attackDamage + tier.func_200929_c();
    }

    public float func_200894_d() { return attackDamage; }
}
