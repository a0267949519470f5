// Stand-in for Minecraft 1.16.5's Effect: a named status effect.
package net.minecraft.potion;

public class Effect {
    private final String id;

    public Effect(String id) { this.id = id; }

    public String getId() { return id; }

    @Override
    public String toString() { return id; }
}
