/*
 * Defines one sprite particle whose look is set entirely by the scale, lifetime and RGB passed to
 * its constructor. Five factories differ only in those constants; each builds a particle at the
 * requested position with full alpha and ignores the type and velocity arguments. On each tick the
 * particle advances its counter and removes itself once the counter has reached the lifetime.
 * Otherwise it picks the sprite frame that matches its progress and fades alpha linearly over the
 * last 40 percent of its life.
 */
package com.ellatix.client.particle;

import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.BasicParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LimitlessParticle extends SpriteTexturedParticle {

    /**
     * Kept so that each tick can choose the frame for the current counter.
     */
    private final IAnimatedSprite spriteSet;

    protected LimitlessParticle(ClientWorld world, double x, double y, double z,
                                IAnimatedSprite sprites,
                                float scale, int lifetime,
                                float r, float g, float b) {
        super(world, x, y, z, 0, 0, 0);
        this.spriteSet = sprites;
        // Scale, lifetime and colour come straight from the factory; alpha starts at 1, and the
        // next two lines set further fields to zero.
        this.field_70544_f = scale;
        this.field_70547_e = lifetime;
        this.field_70552_h = r;
        this.field_70553_i = g;
        this.field_70551_j = b;
        this.field_82339_as = 1.0f;
        this.field_70545_g = 0f;
        this.field_187131_k = this.field_187130_j = this.field_187129_i = 0;
        this.func_217568_a(sprites);
    }

    @Override
    public void func_189213_a() {
        field_187123_c = field_187126_f;
        field_187124_d = field_187127_g;
        field_187125_e = field_187128_h;

        // The counter is compared before it is incremented. With lifetime 18, the lines below run
        // for counter values 1 through 18, and the particle is removed on the following tick.
        if (field_70546_d++ >= field_70547_e) {
            func_187112_i();
            return;
        }

        // Frame choice uses the counter after the increment, measured against the lifetime.
        this.func_217567_a(spriteSet.func_217591_a(field_70546_d, field_70547_e));

        // Fade out in last 40% of lifetime
        float fadeStart = field_70547_e * 0.6f;
        // Worked case for lifetime 18: fadeStart is 10.8, so at counter 15 alpha is 1 − 4.2/7.2 ≈
        // 0.42, and at 18 it reaches exactly 0 just before removal. Math.max keeps alpha from
        // going negative.
        if (field_70546_d > fadeStart) {
            field_82339_as = Math.max(0, 1.0f - (field_70546_d - fadeStart) / (field_70547_e - fadeStart));
        }
    }

    @Override
    public IParticleRenderType func_217558_b() {
        return IParticleRenderType.field_217603_c;
    }

    // ── Factories ────────────────────────────────────────────────────────────────

    /** Blue-white impact burst. */
    @OnlyIn(Dist.CLIENT)
    public static class BlueImpactFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;
        public BlueImpactFactory(IAnimatedSprite s) { sprites = s; }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            // Type and velocity are unused; only scale, lifetime and colour vary between the
            // factories.
            return new LimitlessParticle(world, x, y, z, sprites,
                    4.5f, 18, 0.3f, 0.6f, 1.0f);
        }
    }

    /** Red explosion burst. */
    @OnlyIn(Dist.CLIENT)
    public static class RedExplosionFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;
        public RedExplosionFactory(IAnimatedSprite s) { sprites = s; }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            return new LimitlessParticle(world, x, y, z, sprites,
                    5.0f, 14, 1.0f, 0.3f, 0.05f);
        }
    }

    /** Black Flash hit — dark red spark. */
    @OnlyIn(Dist.CLIENT)
    public static class BlackFlashHitFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;
        public BlackFlashHitFactory(IAnimatedSprite s) { sprites = s; }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            // This factory has the shortest lifetime of the five, so fading begins once the
            // counter passes 6.
            return new LimitlessParticle(world, x, y, z, sprites,
                    3.5f, 10, 0.8f, 0.05f, 0.05f);
        }
    }

    /** Purple void burst. */
    @OnlyIn(Dist.CLIENT)
    public static class PurpleVoidFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;
        public PurpleVoidFactory(IAnimatedSprite s) { sprites = s; }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            // This factory has the largest scale and the longest lifetime of the five, and fading
            // begins once the counter passes 12.
            return new LimitlessParticle(world, x, y, z, sprites,
                    6.0f, 20, 0.65f, 0.1f, 1.0f);
        }
    }

    /** Generic energy burst. */
    @OnlyIn(Dist.CLIENT)
    public static class EnergyBurstFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;
        public EnergyBurstFactory(IAnimatedSprite s) { sprites = s; }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            return new LimitlessParticle(world, x, y, z, sprites,
                    3.5f, 12, 0.7f, 0.9f, 1.0f);
        }
    }
}
