// Stand-in for Forge 36's PacketDistributor: picks which players' clients a server message goes to.
package net.minecraftforge.fml.network;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * Only the PLAYER target exists here, while Forge also offers ALL, SERVER, TRACKING_ENTITY and
 * others, and a target here yields a list of players instead of sending packets.
 */
public class PacketDistributor<T> {
    /** One player, the one supplied. */
    public static final PacketDistributor<ServerPlayerEntity> PLAYER =
        new PacketDistributor<ServerPlayerEntity>(NetworkDirection.PLAY_TO_CLIENT, p -> Collections.singletonList(p));

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayerEntity>> players;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayerEntity>> players) {
        this.direction = direction;
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> players.apply(input.get()));
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayerEntity>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayerEntity>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() { return direction; }

        /** Plain: the players whose clients receive the message. */
        public List<ServerPlayerEntity> players() { return players.get(); }
    }
}
