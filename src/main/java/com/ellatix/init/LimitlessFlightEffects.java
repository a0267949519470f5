/*
 * Registers two particle effects with WyRegistry and defines how each one scatters particles
 * around a point. init fills the two public fields, so they stay null until it runs, and every
 * reader must come after it. Each spawn call works only on a server world and sends a small random
 * burst of particles there.
 */
package com.ellatix.init;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class LimitlessFlightEffects {
    public static RegistryObject<ParticleEffect<?>> SAIYAN_FLY;
    public static RegistryObject<ParticleEffect<?>> LIMITLESS_FLY;

    public static void init() {
        SAIYAN_FLY = WyRegistry.registerParticleEffect("saiyan_fly", SaiyanFlyEffect::new);
        LIMITLESS_FLY = WyRegistry.registerParticleEffect("limitless_fly", LimitlessFlyEffect::new);
    }

    private static class SaiyanFlyEffect extends ParticleEffect<ParticleEffect.NoDetails> {
        SaiyanFlyEffect() { super(ParticleEffect.NoDetails::new); }

        @Override
        public void spawn(Entity entity, World world,
                          double x, double y, double z, NoDetails details) {
            // Client worlds return here, so the burst appears only when spawn is invoked on the
            // server side.
            if (!(world instanceof ServerWorld)) return;
            ServerWorld sw = (ServerWorld) world;
            for (int i = 0; i < 3; i++) {
                // Offsets fall in [-0.35, 0.35) sideways and (-0.3, 0] downward, so the three
                // particles form a flat cluster at or just below the given point.
                double ox = (world.field_73012_v.nextDouble() - 0.5) * 0.7;
                double oy = -(world.field_73012_v.nextDouble() * 0.3);
                double oz = (world.field_73012_v.nextDouble() - 0.5) * 0.7;
                SimpleParticleData data = new SimpleParticleData(ModParticleTypes.GORO_YELLOW.get());
                // Sideways drift is 4% of the offset, at most about 0.014 per tick, with a steady
                // downward speed of 0.03, and both motion and scale decay are switched on over the
                // 14-tick life.
                data.setLife(14).setSize(0.45f)
                        .setColor(1.0f, 0.85f, 0.1f, 0.85f)
                        .setMotion(ox * 0.04, -0.03, oz * 0.04)
                        .setHasMotionDecay(true).setHasScaleDecay(true);
                sw.func_195598_a(data, x + ox, y + oy, z + oz, 1, 0, 0, 0, 0);
            }
        }
    }

    private static class LimitlessFlyEffect extends ParticleEffect<ParticleEffect.NoDetails> {
        LimitlessFlyEffect() { super(ParticleEffect.NoDetails::new); }

        @Override
        public void spawn(Entity entity, World world,
                          double x, double y, double z, NoDetails details) {
            if (!(world instanceof ServerWorld)) return;
            ServerWorld sw = (ServerWorld) world;
            for (int i = 0; i < 2; i++) {
                // A random angle and a radius between 0.4 and 0.7 place each particle on a ring
                // around the point; for example, angle pi/2 with radius 0.5 gives ox near 0 and oz
                // 0.5.
                double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
                double radius = 0.4 + world.field_73012_v.nextDouble() * 0.3;
                double ox = Math.cos(angle) * radius;
                // Vertical offset spans [-0.45, 1.05), weighted upward, so on average seven
                // particles in ten land above the point.
                double oy = (world.field_73012_v.nextDouble() - 0.3) * 1.5;
                double oz = Math.sin(angle) * radius;
                SimpleParticleData data = new SimpleParticleData(ModParticleTypes.YUKI.get());
                data.setLife(18).setSize(0.25f)
                        .setColor(0.75f, 0.92f, 1.0f, 0.55f)
                        .setMotion(0, 0.01, 0).setHasScaleDecay(true);
                sw.func_195598_a(data, x + ox, y + oy, z + oz, 1, 0, 0, 0, 0);
            }
        }
    }
}
