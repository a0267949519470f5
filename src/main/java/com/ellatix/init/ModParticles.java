/*
 * Registers five simple particle types under the ellatix namespace through a deferred register.
 * Each entry is a BasicParticleType built lazily when the particle type registry event fires,
 * carrying no extra data beyond its registry name.
 */
package com.ellatix.init;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModParticles {

    /**
     * Must stay above the entries, because static initialisers run in order and each entry calls
     * register on it.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "ellatix");

    public static final RegistryObject<BasicParticleType> BLUE_IMPACT =
            PARTICLE_TYPES.register("blue_impact", () -> new BasicParticleType(false));

    public static final RegistryObject<BasicParticleType> RED_EXPLOSION =
            PARTICLE_TYPES.register("red_explosion", () -> new BasicParticleType(false));

    public static final RegistryObject<BasicParticleType> BLACK_FLASH_HIT =
            PARTICLE_TYPES.register("black_flash_hit", () -> new BasicParticleType(false));

    public static final RegistryObject<BasicParticleType> PURPLE_VOID =
            PARTICLE_TYPES.register("purple_void", () -> new BasicParticleType(false));

    public static final RegistryObject<BasicParticleType> ENERGY_BURST =
            PARTICLE_TYPES.register("energy_burst", () -> new BasicParticleType(false));
}
