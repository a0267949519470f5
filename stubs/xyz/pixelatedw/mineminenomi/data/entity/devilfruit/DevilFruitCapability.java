// Stand-in for Mine Mine no Mi's DevilFruitCapability: each entity's devil-fruit data, keyed by its UUID.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class DevilFruitCapability {
    private static final Map<UUID, IDevilFruit> DATA = new ConcurrentHashMap<>();

    public static IDevilFruit get(LivingEntity entity) {
        // Unlike the mod's capability on the entity, this stub keeps the data in a static map by
        // UUID that is never cleared or saved.
        return DATA.computeIfAbsent(entity.func_110124_au(), id -> new DevilFruit());
    }

    private static class DevilFruit implements IDevilFruit {
        private volatile AkumaNoMiItem fruit;

        @Override
        public AkumaNoMiItem getDevilFruitItem() { return fruit; }

        @Override
        public Optional<ResourceLocation> getDevilFruit() {
            AkumaNoMiItem f = fruit;
            return f == null ? Optional.<ResourceLocation>empty() : Optional.ofNullable(f.getRegistryName());
        }

        @Override
        public boolean hasAnyDevilFruit() { return fruit != null; }

        @Override
        public void setDevilFruit(AkumaNoMiItem fruit) { this.fruit = fruit; }
    }
}
