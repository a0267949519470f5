/*
 * Builds one Game and checks what the ellatix mod registered while it was set up. On the common
 * side that means ability, item and particle names in sorted order, entity and sound counts, the
 * network message types and the grantboat command. On the client side it means a renderer for
 * every ellatix entity, sprites for every ellatix particle type, the exact layer list on each
 * player renderer, and the garage key binding. Every assertion reads registries after that single
 * construction, in one test.
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.ellatix.client.BoatKeyHandler;
import com.ellatix.client.renderer.BlueEyesLayer;
import com.ellatix.client.renderer.SukunaOverlayLayer;
import com.ellatix.network.CDeployBoatPacket;
import com.ellatix.network.LimitlessNetwork;
import com.ellatix.network.SSyncBoatsPacket;

import net.minecraft.client.main.Game;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** Loads the mod through the stand-in loader, as the start does, and checks what it created. */
class ModLoadingTest {

    /**
     * Casts each value to IForgeRegistryEntry for its name, keeps names whose func_110624_b equals
     * "ellatix", maps them to func_110623_a and sorts. Expected lists must therefore be
     * alphabetical, and other mods' entries never count.
     */
    private static List<String> ellatix(IForgeRegistry<?> registry) {
        return registry.getValues().stream().map(v -> ((net.minecraftforge.registries.IForgeRegistryEntry<?>) v).getRegistryName())
                .filter(n -> n.func_110624_b().equals("ellatix")).map(ResourceLocation::func_110623_a)
                .sorted().collect(Collectors.toList());
    }

    @Test
    void loadingTheModCreatesItsContent() throws Exception {
        Game game = new Game();

        assertEquals(Arrays.asList("blue", "cleave", "debug", "dismantle", "domain_expansion", "fuga", "haki",
                "infinity", "kaioken", "ki_beam", "ki_blast", "ki_fists", "limitless_fly", "limitless_night_vision",
                "limitless_scan", "malevolent_shrine", "maximum_blue", "open", "purple", "rct", "red", "saiyan_fly",
                "saiyan_hunger", "spiderweb", "super_saiyan", "world_cutting"), ellatix(AbilityCore.REGISTRY));
        assertEquals(Arrays.asList("cleave_katana", "limitless_no_mi", "saiyan_no_mi", "shrine_no_mi"),
                ellatix(ForgeRegistries.ITEMS));
        // Entities and sounds are checked by count only, 15 and 7.
        assertEquals(15, ellatix(ForgeRegistries.ENTITIES).size());
        assertEquals(Arrays.asList("black_flash_hit", "blue_impact", "energy_burst", "purple_void", "red_explosion"),
                ellatix(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(7, ellatix(ForgeRegistries.SOUND_EVENTS).size());

        // messageTypes is compared as a list, so both packet classes must appear in this order.
        assertEquals(Arrays.asList(CDeployBoatPacket.class, SSyncBoatsPacket.class), LimitlessNetwork.CHANNEL.messageTypes());
        assertNotNull(game.dispatcher.getRoot().getChild("grantboat"));

        assertTrue(ForgeRegistries.ENTITIES.getValues().stream()
                .filter(t -> t.getRegistryName().func_110624_b().equals("ellatix"))
                .allMatch(t -> RenderingRegistry.renderers().containsKey(t)));
        ForgeRegistries.PARTICLE_TYPES.getValues().stream()
                .filter(t -> t.getRegistryName().func_110624_b().equals("ellatix"))
                .forEach(t -> assertNotNull(game.mc.field_71452_i.sprites(t), t.getRegistryName().toString()));
        // Each skin's renderer must report exactly these two layer classes in this order; any
        // other layer in layers() fails the comparison.
        for (PlayerRenderer r : game.mc.func_175598_ae().getSkinMap().values()) {
            assertEquals(Arrays.asList(SukunaOverlayLayer.class, BlueEyesLayer.class),
                    r.layers().stream().map(Object::getClass).collect(Collectors.toList()));
        }
        assertTrue(ClientRegistry.keyBindings().contains(BoatKeyHandler.GARAGE_KEY));
    }
}
