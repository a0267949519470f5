/*
 * Registers seven sound events in a deferred register under ellatix, for ki attacks and Saiyan
 * transformations. The private register helper pairs each registry name with a SoundEvent whose
 * location is the same ellatix:name, so the two stay in step.
 */
package com.ellatix.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModSounds {
    /**
     * Declared first so the register helper finds it non-null when the fields below initialise.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ellatix");

    // Ki attacks
    public static final RegistryObject<SoundEvent> KI_BLAST_SHOOT    = register("ki_blast_shoot");
    public static final RegistryObject<SoundEvent> KI_BLAST_EXPLODE  = register("ki_blast_explode");
    public static final RegistryObject<SoundEvent> KI_BEAM_FIRE      = register("ki_beam_fire");

    // Saiyan transformations
    public static final RegistryObject<SoundEvent> KAIOKEN_ACTIVATE       = register("kaioken_activate");
    public static final RegistryObject<SoundEvent> KAIOKEN_DEACTIVATE     = register("kaioken_deactivate");
    public static final RegistryObject<SoundEvent> SUPER_SAIYAN_ACTIVATE  = register("super_saiyan_activate");
    public static final RegistryObject<SoundEvent> SUPER_SAIYAN_DEACTIVATE = register("super_saiyan_deactivate");

    /**
     * For example, register("ki_beam_fire") yields ellatix:ki_beam_fire as both the entry name and
     * the sound location.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> new SoundEvent(
                new ResourceLocation("ellatix", name)));
    }
}
