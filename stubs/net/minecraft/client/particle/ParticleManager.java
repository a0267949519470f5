// Stand-in for Minecraft 1.16.5's ParticleManager: particle factories and sprite sets by type; makes client particles for server particles and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;

public class ParticleManager {
    /** Makes a particle factory from the type's sprite set. */
    @FunctionalInterface
    public interface IParticleMetaFactory<T extends IParticleData> {
        IParticleFactory<T> create(IAnimatedSprite sprites);
    }

    private final Minecraft minecraft;
    private final Map<ParticleType<?>, IParticleFactory<?>> factories = new HashMap<>();
    private final Map<ParticleType<?>, SpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final ServerWorld.ParticleListener listener = this::spawn;

    /** Listens to the server world's particles (one listener per client); particles are made in the client's current world. */
    public ParticleManager(Minecraft minecraft) {
        this.minecraft = minecraft;
        synchronized (ServerWorld.PARTICLE_LISTENERS) { ServerWorld.PARTICLE_LISTENERS.add(listener); }
    }

    /** register a factory made from the type's sprite set (read from assets/<ns>/particles/<name>.json) */
    public <T extends IParticleData> void func_215234_a(ParticleType<T> type, IParticleMetaFactory<T> metaFactory) {
        SpriteSet sprites = loadSprites(type);
        spriteSets.put(type, sprites);
        factories.put(type, metaFactory.create(sprites));
    }

    /** register a factory that needs no sprite set */
    public <T extends IParticleData> void func_199283_a(ParticleType<T> type, IParticleFactory<T> factory) {
        factories.put(type, factory);
    }

    /** Plain: makes a particle through the factory of the data's type and adds it; null when there is no factory. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Particle spawn(IParticleData data, double x, double y, double z, double dx, double dy, double dz) {
        ParticleType<?> type = data.func_197554_b();
        IParticleFactory factory = factories.get(type);
        if (factory == null) return null;
        Particle p = factory.func_199234_a(data, minecraft.field_71441_e, x, y, z, dx, dy, dz);
        if (p != null) {
            p.typeName = String.valueOf(type.getRegistryName());
            // Particles are added at once and without limit here. Minecraft queues new particles
            // until its next tick and keeps at most 16384 per render type.
            particles.add(p);
        }
        return p;
    }

    /** Plain: ticks every particle and drops the expired ones. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) if (p.isAlive()) p.func_189213_a();
        particles.removeIf(p -> !p.isAlive());
    }

    /** Plain: the live particles. */
    public List<Particle> particles() { return particles; }

    /** Plain: the sprite set of a registered type, or null. */
    public IAnimatedSprite sprites(ParticleType<?> type) { return spriteSets.get(type); }

    /** Plain: stops listening to the server world. */
    public void close() {
        synchronized (ServerWorld.PARTICLE_LISTENERS) { ServerWorld.PARTICLE_LISTENERS.remove(listener); }
    }

    private static SpriteSet loadSprites(ParticleType<?> type) {
        ResourceLocation name = type.getRegistryName();
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        if (name == null) return new SpriteSet(sprites);
        String file = "assets/" + name.func_110624_b() + "/particles/" + name.func_110623_a() + ".json";
        String json = Minecraft.read(file);
        if (json == null) {
            Minecraft.logError("Missing particle definition: " + file + " for " + name);
            return new SpriteSet(sprites);
        }
        Matcher list = Pattern.compile("\"textures\"\\s*:\\s*\\[(.*?)\\]", Pattern.DOTALL).matcher(json);
        if (list.find()) {
            Matcher item = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (item.find()) {
                ResourceLocation sprite = new ResourceLocation(item.group(1));
                Minecraft.checkTexture(new ResourceLocation(sprite.func_110624_b(), "textures/particle/" + sprite.func_110623_a() + ".png"));
                sprites.add(new TextureAtlasSprite(sprite.toString()));
            }
        }
        if (sprites.isEmpty()) Minecraft.logError("Particle definition " + file + " lists no textures");
        return new SpriteSet(sprites);
    }

    /** A type's sprites in order; with none, the missing sprite. */
    static final class SpriteSet implements IAnimatedSprite {
        private static final TextureAtlasSprite MISSING = new TextureAtlasSprite("minecraft:missingno");
        private final List<TextureAtlasSprite> sprites;

        SpriteSet(List<TextureAtlasSprite> sprites) { this.sprites = sprites; }

        @Override
        public TextureAtlasSprite func_217591_a(int age, int maxAge) {
            if (sprites.isEmpty()) return MISSING;
            // The index is clamped, and it is 0 when maxAge is 0 or less; Minecraft's set would
            // divide by zero. Example: 4 sprites at age 10 of 20 give 10*3/20 = 1.
            int i = maxAge <= 0 ? 0 : age * (sprites.size() - 1) / maxAge;
            return sprites.get(Math.max(0, Math.min(sprites.size() - 1, i)));
        }
    }
}
