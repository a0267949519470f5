// Stand-in for Minecraft 1.16.5's ServerWorld: the server's world; looks entities up by UUID and spawns particles.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.particles.IParticleData;
import net.minecraft.world.World;

public class ServerWorld extends World {
    /** Whoever shows particles to players: the client's particle manager registers here. */
    public static final List<ParticleListener> PARTICLE_LISTENERS = new ArrayList<>();

    public interface ParticleListener {
        void spawn(IParticleData data, double x, double y, double z, double dx, double dy, double dz);
    }

    public ServerWorld() {
        super(false);
    }

    public Entity func_217461_a(UUID id) {
        for (Entity e : entities()) if (e.func_110124_au().equals(id)) return e;
        return null;
    }

    public <T extends IParticleData> int func_195598_a(T data, double x, double y, double z, int count,
                                                       double dx, double dy, double dz, double speed) {
        log(String.format("particle %s x%d at (%.1f, %.1f, %.1f)", data.func_197554_b().getRegistryName(), Math.max(count, 1), x, y, z));
        // Count 0 sends one particle at the place, moving by the spread times the speed.
        if (count == 0)
            for (ParticleListener l : new ArrayList<>(PARTICLE_LISTENERS)) l.spawn(data, x, y, z, dx * speed, dy * speed, dz * speed);
        for (int i = 0; i < count; i++) {
            double px = x + field_73012_v.nextGaussian() * dx;
            double py = y + field_73012_v.nextGaussian() * dy;
            double pz = z + field_73012_v.nextGaussian() * dz;
            double vx = field_73012_v.nextGaussian() * speed;
            double vy = field_73012_v.nextGaussian() * speed;
            double vz = field_73012_v.nextGaussian() * speed;
            for (ParticleListener l : new ArrayList<>(PARTICLE_LISTENERS)) l.spawn(data, px, py, pz, vx, vy, vz);
        }
        // Returns count here; the game's method returns how many players the particles were sent
        // to.
        return count;
    }
}
