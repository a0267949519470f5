// Stand-in for Forge 36's NetworkHooks: the packet that tells clients a modded entity has spawned.
package net.minecraftforge.fml.network;

import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.util.ResourceLocation;

public class NetworkHooks {
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        // Forge's spawn packet also carries the entity id, rotation, velocity and any
        // IEntityAdditionalSpawnData; this one carries only type, UUID and position.
        return new SpawnEntity(entity.func_200600_R().getRegistryName(), entity.func_110124_au(),
            entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
    }

    /** Plain: what a spawn packet carries: the entity type, its UUID and position. */
    public static class SpawnEntity implements IPacket<Object> {
        public final ResourceLocation typeId;
        public final UUID uuid;
        public final double x, y, z;

        public SpawnEntity(ResourceLocation typeId, UUID uuid, double x, double y, double z) {
            this.typeId = typeId;
            this.uuid = uuid;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return "SpawnEntity{" + typeId + " " + uuid + " at " + x + ", " + y + ", " + z + "}";
        }
    }
}
