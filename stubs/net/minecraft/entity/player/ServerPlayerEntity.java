// Stand-in for Minecraft 1.16.5's ServerPlayerEntity: the server's player, with an operator permission level.
package net.minecraft.entity.player;

import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    /**
     * The game takes this from the operator list.
     */
    public int permissionLevel;

    public ServerPlayerEntity(ServerWorld world, String name, int permissionLevel) {
        super(world, name);
        this.permissionLevel = permissionLevel;
    }

}
