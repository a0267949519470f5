// Stand-in for Minecraft 1.16.5's SwordItem: a tiered sword; damage is the tier's plus its own, speed is 4 plus its modifier.
package net.minecraft.item;

public class SwordItem extends Item {
    private final IItemTier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(IItemTier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage + tier.func_200929_c();
        this.attackSpeed = 4.0F + attackSpeed;
    }

    public IItemTier func_200891_e() { return tier; }
    public float func_200894_d() { return attackDamage; }
    /** Attacks a second. */
    public float getAttackSpeed() { return attackSpeed; }
}
