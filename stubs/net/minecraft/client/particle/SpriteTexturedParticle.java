// Stand-in for Minecraft 1.16.5's SpriteTexturedParticle: a particle drawn as one sprite of its sprite set, at a size.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;

public abstract class SpriteTexturedParticle extends Particle {
    /** the sprite */
    protected TextureAtlasSprite field_217569_E;
    /** quad size */
    protected float field_70544_f = 0.1F;

    /**
     * Size starts at a fixed 0.1 here; Minecraft picks it at random between 0.1 and 0.2.
     */
    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** set sprite */
    protected void func_217567_a(TextureAtlasSprite sprite) { field_217569_E = sprite; }

    /** select the sprite for the current age */
    public void func_217568_a(IAnimatedSprite sprites) { func_217567_a(sprites.func_217591_a(field_70546_d, field_70547_e)); }

    @Override
    public String describe() {
        return super.describe() + String.format(java.util.Locale.ROOT, " size %.2f sprite %s", field_70544_f, field_217569_E);
    }
}
