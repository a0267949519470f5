// Stand-in for Minecraft 1.16.5's TextureAtlasSprite: a named sprite of the particle atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final String name;

    public TextureAtlasSprite(String name) { this.name = name; }

    /** Plain: the sprite's name, e.g. "ellatix:blue_impact_3". */
    public String name() { return name; }

    @Override public String toString() { return name; }
}
