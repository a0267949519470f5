// Stand-in for Minecraft 1.16.5's FoodStats: food, saturation and exhaustion; each 4 exhaustion costs one point.
package net.minecraft.util;

import net.minecraft.entity.player.PlayerEntity;

public class FoodStats {
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float exhaustion;

    public int func_75116_a() { return foodLevel; }
    public float func_75115_e() { return saturation; }
    public float getExhaustion() { return exhaustion; }
    public void func_75114_a(int food) { this.foodLevel = food; }
    public void func_75119_b(float saturation) { this.saturation = saturation; }

    public void func_75113_a(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }

    /** Turns exhaustion into lost saturation, then food. */
    public void func_75118_a(PlayerEntity player) {
        // Loops here; Minecraft spends only 4 per call.
        while (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturation > 0) saturation = Math.max(saturation - 1.0F, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
}
