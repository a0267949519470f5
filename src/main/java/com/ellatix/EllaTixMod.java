/*
 * Bootstraps the mod: the constructor, run once when the loader creates the @Mod class, attaches
 * content registers and listeners to the mod event bus and puts gameplay, command and login
 * listeners on the Forge game bus. Abilities are not added through the mod's own registers;
 * RegistryHandler waits for the registry event whose registry is named mineminenomi:abilities and
 * adds every ability core to it under the ellatix namespace. On each server-side login the
 * player's serialized boat data is sent to that player alone.
 */
package com.ellatix;

import com.ellatix.ability.BlueAbility;
import com.ellatix.ability.CleaveAbility;
import com.ellatix.ability.DebugAbility;
import com.ellatix.ability.DismantleAbility;
import com.ellatix.ability.DomainExpansionAbility;
import com.ellatix.ability.FugaAbility;
import com.ellatix.ability.HakiAbility;
import com.ellatix.ability.InfinityAbility;
import com.ellatix.ability.KaiokenAbility;
import com.ellatix.ability.KiBeamAbility;
import com.ellatix.ability.KiBlastAbility;
import com.ellatix.ability.KiImbuedFistsAbility;
import com.ellatix.ability.LimitlessFlyAbility;
import com.ellatix.ability.LimitlessNightVisionPassive;
import com.ellatix.ability.LimitlessScanPassive;
import com.ellatix.ability.MalevolentShrineAbility;
import com.ellatix.ability.MaximumBlueAbility;
import com.ellatix.ability.OpenAbility;
import com.ellatix.ability.PurpleAbility;
import com.ellatix.ability.RCTAbility;
import com.ellatix.ability.RedAbility;
import com.ellatix.ability.SaiyanFlyAbility;
import com.ellatix.ability.SaiyanHungerAbility;
import com.ellatix.ability.SpiderwebAbility;
import com.ellatix.ability.SuperSaiyanAbility;
import com.ellatix.ability.WorldCuttingAbility;
import com.ellatix.boat.BoatData;
import com.ellatix.command.BoatCommands;
import com.ellatix.entity.ModEntities;
import com.ellatix.events.LimitlessEventHandler;
import com.ellatix.init.LimitlessFlightEffects;
import com.ellatix.init.LimitlessItems;
import com.ellatix.init.ModParticles;
import com.ellatix.init.ModSounds;
import com.ellatix.network.LimitlessNetwork;
import com.ellatix.network.SSyncBoatsPacket;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("ellatix")
public class EllaTixMod {

    /**
     * Namespace for every ability registry name below and for the icon paths in the ability
     * classes; changing it renames all registered ids, e.g. ellatix:blue.
     */
    public static final String MOD_ID  = "ellatix";
    public static final Logger LOGGER  = LogManager.getLogger(MOD_ID);

    public EllaTixMod() {

        // Mod-lifecycle bus: content registers and the registry and setup listeners go here, while
        // gameplay events go to MinecraftForge.EVENT_BUS further down.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registers are attached in the constructor because the mod bus fires its registry
        // events after mod construction; attaching later would miss them.
        LimitlessItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
        LimitlessFlightEffects.init();

        // ── Sound events ─────────────────────────────────────────────────
        ModSounds.SOUNDS.register(modBus);

        // Registering the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is why onRegister is static.
        modBus.register(RegistryHandler.class);

        // Bound to this instance; commonSetup only logs, so this listener adds nothing beyond the
        // log line.
        modBus.addListener(this::commonSetup);

        // Instance registration, so the handler's non-static @SubscribeEvent methods receive
        // game-bus events.
        MinecraftForge.EVENT_BUS.register(new LimitlessEventHandler());

        // networking
        LimitlessNetwork.register();

        // commands
        MinecraftForge.EVENT_BUS.addListener(BoatCommands::onRegisterCommands);
        // Login is a game event, so this listener belongs on the Forge bus; on modBus it would
        // never be called.
        MinecraftForge.EVENT_BUS.addListener(EllaTixMod::onPlayerLogin);
    }

    /**
     * Runs for every login; the instanceof check skips any player that is not a server player, so
     * the packet is only built and sent from the server.
     */
    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) event.getPlayer();
            // PacketDistributor.PLAYER targets just sp, so one player's boat data is not sent to
            // anyone else; the payload is whatever BoatData.serialize returns for that player.
            LimitlessNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new SSyncBoatsPacket(BoatData.serialize(sp)));
        }
    }

    /**
     * Listener for the common setup phase; it does no work beyond logging.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("[EllaTix] Common setup complete.");
    }

    /**
     * Holder for the static onRegister listener; it keeps no state.
     */
    public static class RegistryHandler {
        /**
         * Names a registry in the mineminenomi namespace, not this mod's; it is the only registry
         * onRegister writes to.
         */
        private static final ResourceLocation ABILITIES_REGISTRY =
                new ResourceLocation("mineminenomi", "abilities");

        /**
         * Forge fires RegistryEvent.Register once per registry, so this method is entered many
         * times and must filter by registry name.
         */
        @SubscribeEvent
        public static void onRegister(RegistryEvent.Register event) {
            IForgeRegistry registry = event.getRegistry();
            // Every other registry returns here, so the ability cores are only ever registered
            // into the matching one.
            if (!ABILITIES_REGISTRY.equals(registry.getRegistryName())) return;

            // ── Limitless ──
            registry.register(InfinityAbility.INSTANCE
                    .setRegistryName(MOD_ID, "infinity"));
            // Each call sets the core's registry name to ellatix:<path> and then registers it; the
            // path strings must stay distinct within the registry.
            registry.register(BlueAbility.INSTANCE
                    .setRegistryName(MOD_ID, "blue"));
            registry.register(RedAbility.INSTANCE
                    .setRegistryName(MOD_ID, "red"));
            registry.register(PurpleAbility.INSTANCE
                    .setRegistryName(MOD_ID, "purple"));
            registry.register(DomainExpansionAbility.INSTANCE
                    .setRegistryName(MOD_ID, "domain_expansion"));

            // ── Maximum Blue ──
            registry.register(MaximumBlueAbility.INSTANCE
                    .setRegistryName(MOD_ID, "maximum_blue"));
            // ── Haki ──
            registry.register(HakiAbility.INSTANCE
                    .setRegistryName(MOD_ID, "haki"));
            // ── Reverse Cursed Technique ──
            registry.register(RCTAbility.INSTANCE
                    .setRegistryName(MOD_ID, "rct"));
            // ── Limitless Flight ──
            registry.register(LimitlessFlyAbility.INSTANCE
                    .setRegistryName(MOD_ID, "limitless_fly"));
            // The two Passive cores are registered exactly like the abilities around them, in the
            // same registry.
            registry.register(LimitlessNightVisionPassive.INSTANCE
                    .setRegistryName(MOD_ID, "limitless_night_vision"));
            registry.register(LimitlessScanPassive.INSTANCE
                    .setRegistryName(MOD_ID, "limitless_scan"));
            // ── Ki Blast ──
            registry.register(KiBlastAbility.INSTANCE
                    .setRegistryName(MOD_ID, "ki_blast"));
            // ── Ki Beam ──
            registry.register(KiBeamAbility.INSTANCE
                    .setRegistryName(MOD_ID, "ki_beam"));
            // ── Ki Imbued Fists ──
            registry.register(KiImbuedFistsAbility.INSTANCE
                    .setRegistryName(MOD_ID, "ki_fists"));
            // ── Kaioken ──
            registry.register(KaiokenAbility.INSTANCE
                    .setRegistryName(MOD_ID, "kaioken"));
            // ── Super Saiyan ──
            registry.register(SuperSaiyanAbility.INSTANCE
                    .setRegistryName(MOD_ID, "super_saiyan"));
            // ── Saiyan Fly ──
            registry.register(SaiyanFlyAbility.INSTANCE
                    .setRegistryName(MOD_ID, "saiyan_fly"));
            // ── Saiyan Hunger ──
            registry.register(SaiyanHungerAbility.INSTANCE
                    .setRegistryName(MOD_ID, "saiyan_hunger"));
            // ── Cursed Techniques ──
            registry.register(CleaveAbility.INSTANCE
                    .setRegistryName(MOD_ID, "cleave"));
            registry.register(DismantleAbility.INSTANCE
                    .setRegistryName(MOD_ID, "dismantle"));
            registry.register(SpiderwebAbility.INSTANCE
                    .setRegistryName(MOD_ID, "spiderweb"));
            // ── Fuga, World-Cutting Slash & Malevolent Shrine ──
            registry.register(FugaAbility.INSTANCE
                    .setRegistryName(MOD_ID, "fuga"));
            registry.register(WorldCuttingAbility.INSTANCE
                    .setRegistryName(MOD_ID, "world_cutting"));
            registry.register(MalevolentShrineAbility.INSTANCE
                    .setRegistryName(MOD_ID, "malevolent_shrine"));
            // ── Open & Debug ──
            registry.register(OpenAbility.INSTANCE
                    .setRegistryName(MOD_ID, "open"));
            registry.register(DebugAbility.INSTANCE
                    .setRegistryName(MOD_ID, "debug"));

            // Logged only after every register call above has returned, so a registration that
            // throws stops before this line.
            EllaTixMod.LOGGER.info("[EllaTix] Registered all abilities.");
        }
    }
}
