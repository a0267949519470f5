// Stand-in for Mine Mine no Mi's IAbilityData: the abilities an entity holds.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public interface IAbilityData {
    /** Adds the ability unless one of the same core is already held; true when added. */
    boolean addAbility(IAbility ability);

    List<IAbility> getAbilities();

    /** Every held ability counts as equipped (or passive) here. */
    List<IAbility> getEquippedAndPassiveAbilities();

    /** The held ability made from this core, or null. */
    <A extends IAbility> A getAbility(AbilityCore<A> core);
}
