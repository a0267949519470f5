/*
 * Wraps one string of boat ids, capped at 1024 characters both when written and when read, and on
 * the client turns it into a fresh HashSet that overwrites BoatData.clientUnlockedBoats.
 */
package com.ellatix.network;

import com.ellatix.boat.BoatData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server → Client: sends the player's full unlocked-boat set (comma-separated IDs).
 * The client stores this in {@link BoatData#clientUnlockedBoats}.
 */
public class SSyncBoatsPacket {

    private final String serialized;   // comma-separated boat IDs

    public SSyncBoatsPacket(String serialized) {
        // Null becomes empty, so encode never writes null.
        this.serialized = serialized == null ? "" : serialized;
    }

    // ------------------------------------------------------------------ codec
    public static void encode(SSyncBoatsPacket pkt, PacketBuffer buf) {
        buf.func_211400_a(pkt.serialized, 1024);
    }

    public static SSyncBoatsPacket decode(PacketBuffer buf) {
        return new SSyncBoatsPacket(buf.func_150789_c(1024));
    }

    // ------------------------------------------------------------------ handler (CLIENT)
    public static void handle(SSyncBoatsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The set is swapped on the game thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            // Checked first because "".split(",") returns one empty element, which would leave a
            // set holding an empty id.
            if (pkt.serialized.isEmpty()) {
                BoatData.clientUnlockedBoats = new HashSet<>();
            } else {
                // For example, "a,b,a" gives the set {a, b}, since duplicates collapse.
                BoatData.clientUnlockedBoats =
                        new HashSet<>(
                                Arrays.asList(pkt.serialized.split(",")));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
