/*
 * Keeps each player's unlocked boat ids as one comma-joined string under a single key in
 * persistent data. getUnlocked parses it into a fresh mutable set; hasBoat and unlock build on it,
 * and unlock writes the whole set back. clientUnlockedBoats is a separate static copy read by the
 * garage screen.
 */
package com.ellatix.boat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.PlayerEntity;

/**
 * Reads/writes the player's unlocked boat list as a comma-separated string
 * in the player's persistent NBT compound.
 */
public final class BoatData {

    private static final String NBT_KEY = "lf_boats";

    /** Client-side copy of the unlocked boat ids. */
    public static Set<String> clientUnlockedBoats = Collections.emptySet();

    private BoatData() {}

    public static Set<String> getUnlocked(PlayerEntity player) {
        String raw = player.getPersistentData().func_74779_i(NBT_KEY);
        // Needed because "".split(",") yields one empty string, which would otherwise become a
        // bogus "" id.
        if (raw.isEmpty()) return new HashSet<>();
        return new HashSet<>(Arrays.asList(raw.split(",")));
    }

    public static boolean hasBoat(PlayerEntity player, String boatId) {
        return getUnlocked(player).contains(boatId);
    }

    public static void unlock(PlayerEntity player, String boatId) {
        Set<String> current = getUnlocked(player);
        current.add(boatId);
        // Duplicates collapse in the set, and the joined order follows HashSet iteration, not
        // unlock order.
        player.getPersistentData().func_74778_a(NBT_KEY, String.join(",", current));
    }

    public static String serialize(PlayerEntity player) {
        return player.getPersistentData().func_74779_i(NBT_KEY);
    }
}
