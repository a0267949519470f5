package com.ellatix.util;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IndirectEntityDamageSource;

/**
 * Damage source of every ability hit. Its type "limitless_ability" is what lets the hit through
 * Infinity in LimitlessEventHandler; the entity passed in is the attacker who gets the credit.
 * It has no direct source: the orb, slash, beam or blast deals the hit, so it is never a punch.
 */
public final class LimitlessDamage {

    /**
     * Tests read this value in hurt lines such as "hurt Dev by limitless_ability", so renaming it
     * changes them too.
     */
    public static final String TYPE = "limitless_ability";

    private LimitlessDamage() {}

    public static DamageSource of(Entity attacker) {
        // The direct source is null, and the attacker is the credited entity.
        return new IndirectEntityDamageSource(TYPE, null, attacker);
    }
}
