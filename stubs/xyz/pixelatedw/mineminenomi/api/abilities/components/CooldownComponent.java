// Stand-in for Mine Mine no Mi's CooldownComponent: ticks left before an ability can be used again, counting down.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public class CooldownComponent extends AbilityComponent {
    private float cooldown;

    public CooldownComponent(Ability ability) { super(ability); }

    public void startCooldown(LivingEntity entity, float ticks) {
        this.cooldown = Math.max(0, ticks);
    }

    public void stopCooldown(LivingEntity entity) { this.cooldown = 0; }

    public boolean isOnCooldown() { return cooldown > 0; }

    /** Ticks left. */
    public float getCooldown() { return cooldown; }

    @Override
    public void tick(LivingEntity entity) {
        if (cooldown > 0) cooldown = Math.max(0, cooldown - 1);
    }
}
