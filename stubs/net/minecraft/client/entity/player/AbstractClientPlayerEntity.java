// Stand-in for Minecraft 1.16.5's AbstractClientPlayerEntity: a player as the client sees it.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public class AbstractClientPlayerEntity extends PlayerEntity {
    public AbstractClientPlayerEntity(ClientWorld world, String name) {
        super(world, name);
    }
}
