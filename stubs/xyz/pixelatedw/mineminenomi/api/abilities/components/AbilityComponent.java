// Stand-in for Mine Mine no Mi's AbilityComponent: a part of an ability that ticks with it.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public abstract class AbilityComponent {
    private final Ability ability;

    protected AbilityComponent(Ability ability) { this.ability = ability; }

    public Ability getAbility() { return ability; }

    /** Called once per tick by the owning ability. */
    public void tick(LivingEntity entity) {}
}
