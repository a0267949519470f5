// Stand-in for Minecraft 1.16.5's EntityType: a factory with a size, built by EntityType.Builder.
package net.minecraft.entity;

import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<ZombieEntity> ZOMBIE = Builder.<ZombieEntity>func_220322_a(ZombieEntity::new,
            EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F).func_206830_a("zombie").named("minecraft", "zombie");
    public static final EntityType<ArrowEntity> ARROW = Builder.<ArrowEntity>func_220322_a(ArrowEntity::new,
            EntityClassification.MISC).func_220321_a(0.5F, 0.5F).func_206830_a("arrow").named("minecraft", "arrow");
    public static final EntityType<PlayerEntity> PLAYER = Builder.<PlayerEntity>func_220322_a((t, w) -> null,
            EntityClassification.MISC).func_220321_a(0.6F, 1.8F).func_206830_a("player").named("minecraft", "player");

    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final float width, height;
    private final int trackingRange, updateInterval;

    private EntityType(IFactory<T> factory, EntityClassification classification, float width, float height,
                       int trackingRange, int updateInterval) {
        this.factory = factory;
        this.classification = classification;
        this.width = width;
        this.height = height;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
    }

    /** Creates a new entity of this type in the world, or null when the type makes none. */
    public T func_200721_a(World world) { return factory.create(this, world); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    private EntityType<T> named(String ns, String path) {
        setRegistryName(new ResourceLocation(ns, path));
        return this;
    }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(IFactory<T> factory, EntityClassification classification) {
            this.factory = factory;
            this.classification = classification;
        }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>(factory, classification);
        }

        public Builder<T> func_220321_a(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> func_233606_a_(int range) { this.trackingRange = range; return this; }
        public Builder<T> func_233608_b_(int interval) { this.updateInterval = interval; return this; }

        public EntityType<T> func_206830_a(String id) {
            return new EntityType<>(factory, classification, width, height, trackingRange, updateInterval);
        }
    }
}
