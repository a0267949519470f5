/*
 * Fixed catalogue of three boats, each with a string id, a display name, a speed and an RGB colour
 * without an alpha byte; byId maps a stored id back to its type.
 */
package com.ellatix.boat;

import java.util.Arrays;
import java.util.Optional;

public enum BoatType {

    SLOOP  ("sloop",   "Wooden Sloop",  0.22f, 0xA0643C),
    GALLEON("galleon", "Grand Galleon", 0.28f, 0x5C3A1E),
    RAFT   ("raft",    "Bamboo Raft",   0.15f, 0xC8A46E);

    private final String id;
    private final String displayName;
    private final float  speed;
    private final int    color;

    BoatType(String id, String displayName, float speed, int color) {
        this.id          = id;
        this.displayName = displayName;
        this.speed       = speed;
        this.color       = color;
    }

    public String getId()          { return id; }
    public String getDisplayName() { return displayName; }
    public float  getSpeed()       { return speed; }
    public int    getColor()       { return color; }

    /**
     * Linear scan over values(); an unknown id or null gives an empty Optional, since
     * String.equals(null) is false.
     */
    public static Optional<BoatType> byId(String id) {
        return Arrays.stream(values()).filter(t -> t.id.equals(id)).findFirst();
    }
}
