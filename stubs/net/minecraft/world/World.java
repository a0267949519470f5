// Stand-in for Minecraft 1.16.5's World: its entities, a map of blocks over flat ground, ray traces, sounds and time.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;

public abstract class World {
    /** Blocks below this height are ground (bedrock at 0, stone above) unless set otherwise. */
    public static final int GROUND_Y = 64;

    public final boolean field_72995_K;
    /**
     * Seeded with 1 so runs repeat; Minecraft's is unseeded.
     */
    public final Random field_73012_v = new Random(1);
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    protected long gameTime;

    protected World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    // ── entities ──
    public boolean func_217376_c(Entity entity) {
        entity.field_70170_p = this;
        entities.add(entity);
        return true;
    }

    /** The entities in the world now, removed ones left out. */
    public List<Entity> entities() {
        return entities.stream().filter(e -> !e.isRemoved()).collect(Collectors.toList());
    }

    public List<? extends PlayerEntity> func_217369_A() {
        List<PlayerEntity> players = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof PlayerEntity) players.add((PlayerEntity) e);
        return players;
    }

    public PlayerEntity func_217371_b(java.util.UUID id) {
        for (PlayerEntity p : func_217369_A()) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    /**
     * Spectators are kept here; Minecraft's version leaves them out.
     */
    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        return entities().stream().filter(e -> e != except && e.func_174813_aQ().func_72326_a(box))
                .collect(Collectors.toList());
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (!type.isInstance(e) || !e.func_174813_aQ().func_72326_a(box)) continue;
            T t = type.cast(e);
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        // Spectators count here too, unlike Minecraft's.
        return func_175647_a(type, box, null);
    }

    /** One game tick of the world: time goes on, every entity in it ticks, removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.field_70173_aa++;
            e.func_70071_h_();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public long func_82737_E() { return gameTime; }

    // ── blocks ──
    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.func_177956_o();
        if (y <= 0) return Blocks.field_150357_h.func_176223_P();
        if (y < GROUND_Y - 1) return Blocks.field_150348_b.func_176223_P();
        if (y == GROUND_Y - 1) return Blocks.field_196658_i.func_176223_P();
        return Blocks.field_150350_a.func_176223_P();
    }

    /**
     * Flags are ignored here; Minecraft uses them for updates and client sync.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }

    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        BlockState old = func_180495_p(pos);
        if (old.isAir(this, pos)) return false;
        // The block's fluid stays behind (water is the only fluid): destroying a water source leaves water.
        BlockState left = old.func_204520_s().func_206888_e() ? Blocks.field_150350_a.func_176223_P() : Blocks.field_150355_j.func_176223_P();
        func_180501_a(pos, left, 3);
        if (left != old) log("block " + old + " destroyed at " + pos + (dropBlock ? " (drops)" : ""));
        return true;
    }

    public FluidState func_204610_c(BlockPos pos) { return func_180495_p(pos).func_204520_s(); }

    /** Steps along the segment and stops at the first solid block (and water, when fluids count). */
    public BlockRayTraceResult func_217299_a(RayTraceContext ctx) {
        Vector3d start = ctx.getStart(), end = ctx.getEnd();
        Vector3d d = end.func_178788_d(start);
        double len = d.func_72433_c();
        // Samples every 0.05 blocks and treats a solid block as a full cube; Minecraft walks each
        // crossed block and tests its shape.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vector3d p = start.func_178787_e(d.func_186678_a((double) i / steps));
            BlockPos pos = new BlockPos(p);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = func_180495_p(pos);
            boolean fluidHit = ctx.getFluidMode() != RayTraceContext.FluidMode.NONE && !state.func_204520_s().func_206888_e();
            if (state.isSolid() || fluidHit) {
                AxisAlignedBB box = new AxisAlignedBB(pos);
                Optional<Vector3d> entry = box.func_216365_b(start, end);
                return new BlockRayTraceResult(entry.orElse(p), pos, false);
            }
        }
        return new BlockRayTraceResult(end, new BlockPos(end), true);
    }

    // ── sounds and the log ──
    public void func_184148_a(PlayerEntity except, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
        // The client resolves a mod's sound from its sounds.json entry and file, and logs a missing one.
        net.minecraft.client.Minecraft.checkSound(sound.func_187503_a());
        log(String.format("sound %s at (%.1f, %.1f, %.1f)%s", sound.func_187503_a(), x, y, z,
                except == null ? "" : ", not heard by " + except.func_200200_C_().getString()));
    }

    /** Records a line (a sound, a particle, a hurt) for the start to print. */
    public void log(String line) { log.add(line); }

    public List<String> drainLog() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }
}
