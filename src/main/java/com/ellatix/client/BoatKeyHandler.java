/*
 * Registers the garage key binding with default key code 66 and, at the end of each client tick,
 * opens a BoatGarageScreen on it while field_71439_g is set and field_71462_r is empty.
 * registerKeyBindings must run first: until then GARAGE_KEY is null and the tick handler returns
 * early.
 */
package com.ellatix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;

/**
 * The boat-garage key: pressed in game with no screen open, it opens BoatGarageScreen.
 */
@Mod.EventBusSubscriber(modid = "ellatix", value = Dist.CLIENT)
public class BoatKeyHandler {

    /** GLFW's key code for B. */
    private static final int KEY_B = 66;

    public static KeyBinding GARAGE_KEY;

    public static void registerKeyBindings() {
        GARAGE_KEY = new KeyBinding("key.ellatix.boat_garage", KEY_B, "key.categories.ellatix");
        ClientRegistry.registerKeyBinding(GARAGE_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || GARAGE_KEY == null) return;
        Minecraft mc = Minecraft.func_71410_x();
        while (GARAGE_KEY.func_151468_f()) {
            // The loop keeps calling func_151468_f even when this check fails, so presses made
            // with a screen already open open nothing.
            if (mc.field_71439_g != null && mc.field_71462_r == null) {
                mc.func_147108_a(new BoatGarageScreen());
            }
        }
    }
}
