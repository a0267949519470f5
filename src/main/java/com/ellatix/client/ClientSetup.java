/*
 * Client-only listener on the mod event bus that wires up visuals at startup. onClientSetup binds
 * a renderer factory to each mod entity type, registers the boat key bindings, and queues work
 * that adds two overlay layers to every player skin renderer. onRegisterParticleFactories attaches
 * a factory to each mod particle type. Each registration pairs a registry object from ModEntities
 * or ModParticles with a constructor reference, so a new entity or particle type needs its own
 * line here.
 */
package com.ellatix.client;

import com.ellatix.client.particle.LimitlessParticle;
import com.ellatix.client.renderer.AuraRenderer;
import com.ellatix.client.renderer.BlackFlashRenderer;
import com.ellatix.client.renderer.BlueEyesLayer;
import com.ellatix.client.renderer.BlueOrbRenderer;
import com.ellatix.client.renderer.BoatRenderer;
import com.ellatix.client.renderer.DomainIconRenderer;
import com.ellatix.client.renderer.FugaProjectileRenderer;
import com.ellatix.client.renderer.KiBeamRenderer;
import com.ellatix.client.renderer.KiBlastRenderer;
import com.ellatix.client.renderer.KiWaveRenderer;
import com.ellatix.client.renderer.MaximumBlueOrbRenderer;
import com.ellatix.client.renderer.PurpleChargeRenderer;
import com.ellatix.client.renderer.PurpleOrbRenderer;
import com.ellatix.client.renderer.RedChargeRenderer;
import com.ellatix.client.renderer.RedOrbRenderer;
import com.ellatix.client.renderer.SukunaOverlayLayer;
import com.ellatix.client.renderer.SukunaSlashRenderer;
import com.ellatix.entity.ModEntities;
import com.ellatix.init.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "ellatix", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Register entity renderers
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.PURPLE_ORB.get(), PurpleOrbRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.RED_ORB.get(), RedOrbRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.RED_CHARGE.get(), RedChargeRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.PURPLE_CHARGE.get(), PurpleChargeRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.BLUE_ORB.get(), BlueOrbRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.BLACK_FLASH.get(), BlackFlashRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.MAXIMUM_BLUE_ORB.get(), MaximumBlueOrbRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.DOMAIN_ICON.get(), DomainIconRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.KI_BLAST.get(), KiBlastRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.KI_WAVE.get(), KiWaveRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.KI_BEAM.get(), KiBeamRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.AURA.get(), AuraRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.BOAT.get(), BoatRenderer::new);
        // Key bindings are registered from this same setup handler, between the entity renderer
        // registrations.
        BoatKeyHandler.registerKeyBindings();

        // Sukuna Technique
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.SUKUNA_SLASH.get(), SukunaSlashRenderer::new);
        // Same pattern for the two projectile types; each type gets exactly one renderer factory.
        RenderingRegistry.registerEntityRenderingHandler(ModEntities.FUGA_PROJECTILE.get(), FugaProjectileRenderer::new);

        // Sukuna marks + Blue Eyes ability overlay on all player models.
        event.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            // The skin map holds one player renderer per skin model, so each renderer gets its own
            // layer instance built around it.
            mc.func_175598_ae().getSkinMap().values().forEach(renderer ->
                renderer.func_177094_a(new SukunaOverlayLayer(renderer))
            );
        });
        // A second queued task that adds the Blue Eyes layer to the same set of player renderers.
        event.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_175598_ae().getSkinMap().values().forEach(renderer ->
                renderer.func_177094_a(new BlueEyesLayer(renderer))
            );
        });
    }

    @SubscribeEvent
    public static void onRegisterParticleFactories(ParticleFactoryRegisterEvent event) {
        // Particle factories go through this separate event rather than client setup, registered
        // on the client's particle manager field.
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71452_i.func_215234_a(ModParticles.BLUE_IMPACT.get(), LimitlessParticle.BlueImpactFactory::new);
        mc.field_71452_i.func_215234_a(ModParticles.RED_EXPLOSION.get(), LimitlessParticle.RedExplosionFactory::new);
        mc.field_71452_i.func_215234_a(ModParticles.BLACK_FLASH_HIT.get(), LimitlessParticle.BlackFlashHitFactory::new);
        mc.field_71452_i.func_215234_a(ModParticles.PURPLE_VOID.get(), LimitlessParticle.PurpleVoidFactory::new);
        mc.field_71452_i.func_215234_a(ModParticles.ENERGY_BURST.get(), LimitlessParticle.EnergyBurstFactory::new);
    }
}
