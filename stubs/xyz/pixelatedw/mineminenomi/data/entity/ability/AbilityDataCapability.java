// Stand-in for Mine Mine no Mi's AbilityDataCapability: each entity's abilities, keyed by its UUID, and their per-tick work.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityDataCapability {
    private static final Map<UUID, IAbilityData> DATA = new ConcurrentHashMap<>();

    public static IAbilityData get(LivingEntity entity) {
        // Unlike the mod, which keeps this data in a capability on the entity, this stub keeps it
        // in a static map by UUID that is never cleared or saved.
        return DATA.computeIfAbsent(entity.func_110124_au(), id -> new AbilityData());
    }

    /** Mine Mine no Mi's per-tick work: every ability the entity holds ticks once. */
    public static void tickAll(LivingEntity entity) {
        for (IAbility ability : get(entity).getAbilities()) ability.tick(entity);
    }

    private static class AbilityData implements IAbilityData {
        private final List<IAbility> abilities = new ArrayList<>();

        @Override
        public synchronized boolean addAbility(IAbility ability) {
            if (ability == null || getAbility(ability.getCore()) != null) return false;
            return abilities.add(ability);
        }

        @Override
        public synchronized List<IAbility> getAbilities() { return new ArrayList<>(abilities); }

        @Override
        public List<IAbility> getEquippedAndPassiveAbilities() { return getAbilities(); }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <A extends IAbility> A getAbility(AbilityCore<A> core) {
            for (IAbility ability : abilities) {
                if (ability.getCore() == core) return (A) ability;
            }
            return null;
        }
    }
}
