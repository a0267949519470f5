// Stand-in for Minecraft 1.16.5's IAnimatedSprite: a particle type's set of sprites, picked by age.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface IAnimatedSprite {
    /** the sprite for an age out of a lifetime */
    TextureAtlasSprite func_217591_a(int age, int maxAge);
}
