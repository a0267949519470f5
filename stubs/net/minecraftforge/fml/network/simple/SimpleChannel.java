// Stand-in for Forge 36's SimpleChannel: indexed messages, each encoded into a PacketBuffer, decoded and handed to its handler in this process.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> byIndex = new TreeMap<>();
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    /** Plain: one line per message sent, e.g. "-> client of Dev: SSyncBoatsPacket (8 bytes)". */
    public final List<String> log = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    private static final class Message<M> {
        final int index;
        final Class<M> type;
        final BiConsumer<M, PacketBuffer> encoder;
        final Function<PacketBuffer, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        Message(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.index = index;
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }

        void handle(Object msg, NetworkEvent.Context context) { handler.accept(type.cast(msg), () -> context); }
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, PacketBuffer> encoder,
                                    Function<PacketBuffer, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index " + index + " out of range 0-255");
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already used on " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException(messageType.getName() + " already registered on " + name);
        Message<M> message = new Message<M>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, message);
        byType.put(messageType, message);
    }

    /** Server → the client of each target player; only the client of this process (NetworkEvent.serverPlayer, or any while unset) handles it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge puts the packet on each target player's connection, but this stub writes it to a
        // buffer and reads it back, and runs the handler only for the player of this process,
        // logging the others.
        for (ServerPlayerEntity player : target.players()) {
            boolean local = NetworkEvent.serverPlayer == null || player == NetworkEvent.serverPlayer
                || player.func_110124_au().equals(NetworkEvent.serverPlayer.func_110124_au());
            String who = "client of " + player.func_200200_C_().getString();
            deliver(message, target.getDirection(), null, local ? who : who + " (not in this process, not handled)", local);
        }
    }

    /** Client → server; the sender is the static NetworkEvent.serverPlayer. */
    public <M> void sendToServer(M message) {
        ServerPlayerEntity sender = NetworkEvent.serverPlayer;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender,
            "server" + (sender == null ? "" : " from " + sender.func_200200_C_().getString()), true);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayerEntity sender, String label, boolean handle) {
        String version = protocolVersion.get();
        // Forge tests these version predicates once, during the connection handshake, but this
        // stub tests them on every message and throws when the receiving side refuses.
        Predicate<String> receiverAccepts = direction == NetworkDirection.PLAY_TO_CLIENT ? clientAcceptedVersions : serverAcceptedVersions;
        if (!receiverAccepts.test(version)) {
            throw new IllegalStateException("Channel " + name + ": the receiving side refuses protocol version " + version);
        }
        Message<?> registered = byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException(message.getClass().getName() + " is not a registered message of channel " + name);
        }
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.writeByte(registered.index);
        encode(registered, message, buffer);
        int size = buffer.readableBytes();

        Message<?> decoding = byIndex.get((int) buffer.readUnsignedByte());
        Object decoded = decoding.decoder.apply(buffer);
        int left = buffer.readableBytes();
        log.add("-> " + label + ": " + decoded.getClass().getSimpleName() + " (" + size + " bytes"
            + (left > 0 ? ", " + left + " left unread" : "") + ")");
        if (handle) {
            // The handler runs at once on the sending thread, unlike Forge, where the receiving
            // side handles the message on its network thread.
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            decoding.handle(decoded, context);
        }
    }

    private static <M> void encode(Message<M> message, Object msg, PacketBuffer buffer) {
        message.encoder.accept(message.type.cast(msg), buffer);
    }

    /** Plain: the registered message classes in index order. */
    public List<Class<?>> messageTypes() {
        List<Class<?>> out = new ArrayList<>();
        for (Message<?> m : byIndex.values()) out.add(m.type);
        return out;
    }

    public ResourceLocation getName() { return name; }
}
