// Stand-in for Mine Mine no Mi's IAbility: what every ability an entity holds answers to.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;

public interface IAbility {
    AbilityCore<?> getCore();

    String getName();

    /** Pressing the ability's key. */
    void use(LivingEntity entity);

    /** Mine Mine no Mi's per-tick work for this ability. */
    void tick(LivingEntity entity);
}
