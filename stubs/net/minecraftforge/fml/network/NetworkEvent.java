// Stand-in for Forge 36's NetworkEvent: holds the Context handed to a message handler.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent {
    /** Plain: the server-side player of the client in this process (set by the game loop); sender of client→server messages. */
    public static ServerPlayerEntity serverPlayer;

    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayerEntity sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for client→server messages; null for server→client. */
        @Nullable
        public ServerPlayerEntity getSender() { return sender; }

        /** The game would hand the work to the main thread; in one process it runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The game marks the message done; the stand-in runs it whole at once, so there is nothing to mark. */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
