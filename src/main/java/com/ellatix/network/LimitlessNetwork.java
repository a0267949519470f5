/*
 * Creates the mod's single network channel and assigns message ids to its two packet types. Both
 * sides must call register once and in the same order, since the ids 0 and 1 come from the
 * counter.
 */
package com.ellatix.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class LimitlessNetwork {

    /**
     * Clients and servers accept each other only when both report this exact string.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ellatix", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++,
                CDeployBoatPacket.class,
                CDeployBoatPacket::encode,
                CDeployBoatPacket::decode,
                CDeployBoatPacket::handle
        );

        CHANNEL.registerMessage(id++,
                SSyncBoatsPacket.class,
                SSyncBoatsPacket::encode,
                SSyncBoatsPacket::decode,
                SSyncBoatsPacket::handle
        );
    }
}
