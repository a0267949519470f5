// Stand-in for Minecraft 1.16.5's ClientWorld: the client's view of the server world, for rendering; each server
// player shows as its client copy.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class ClientWorld extends World {
    private final ServerWorld server;
    /** The client copy of each player, by UUID. */
    public final Map<UUID, AbstractClientPlayerEntity> clientPlayers = new HashMap<>();

    public ClientWorld(ServerWorld server) {
        super(true);
        this.server = server;
    }

    @Override
    public List<Entity> entities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : server.entities()) {
            Entity copy = e instanceof PlayerEntity ? clientPlayers.get(e.func_110124_au()) : null;
            out.add(copy != null ? copy : e);
        }
        return out;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) { return server.func_180495_p(pos); }

    @Override
    public long func_82737_E() { return server.func_82737_E(); }
}
