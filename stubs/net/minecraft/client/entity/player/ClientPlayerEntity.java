// Stand-in for Minecraft 1.16.5's ClientPlayerEntity: the local player on the client.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public ClientPlayerEntity(ClientWorld world, String name) {
        super(world, name);
    }
}
