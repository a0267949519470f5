package com.ellatix.util;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;

/**
 * Damage source of every ability hit. Its type "limitless_ability" is what lets the hit through
 * Infinity in LimitlessEventHandler; the entity passed in is the attacker who gets the credit.
 */
public final class LimitlessDamage {

    public static final String TYPE = "limitless_ability";

    private LimitlessDamage() {}

    public static DamageSource of(Entity attacker) {
        return new EntityDamageSource(TYPE, attacker);
    }
}
