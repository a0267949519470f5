package com.ellatix.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

// ---------------------------------------------------------------------------
// Infinity — projectile barrier (active 30 s, 2 min cooldown)
//
// While active, every projectile within a 3-block radius around the user has
// its velocity multiplied by 0.35 each tick and its gravity disabled. Stopped
// projectiles despawn after a 3-second grace period. A projectile that leaves the
// radius, or is still held when the barrier ends, gets its own gravity back.
//
// The barrier ends when the 600-tick countdown expires; using the ability
// while it is active does nothing.
//
// 2-minute (2400-tick) cooldown starts when the barrier ends.
// ---------------------------------------------------------------------------
public class InfinityAbility extends Ability {

    /**
     * This key persists the active flag in player NBT, separate from this ability instance.
     */
    public static final String NBT_KEY = "lf_infinity_active";

    /** Projectiles within this radius are slowed every tick. */
    public static final float INFINITY_RADIUS = 3.0f;

    /** Velocity multiplier per tick. */
    public static final double VELOCITY_DECAY = 0.35;

    /** Below this speed a projectile is considered stopped. */
    public static final double HALT_THRESHOLD = 0.05;

    /** Ticks a projectile is held after stopping before it despawns (3 s). */
    public static final int DESPAWN_TICKS_AT_HALT = 60;

    /** Ticks the barrier stays active before auto-deactivating (30 s). */
    public static final int ACTIVE_DURATION_TICKS = 600;

    /** Cooldown in ticks — 2 minutes (2400 ticks) after the barrier ends. */
    public static final float COOLDOWN_TICKS = 2400F;

    /**
     * This key stores the remaining active ticks next to the flag, so the countdown continues
     * across saves.
     */
    private static final String NBT_TICKS_KEY = "lf_infinity_ticks_left";

    /** The projectiles the barrier holds, each with whether it had no gravity before. */
    private final Map<Entity, Boolean> held = new HashMap<>();

    public static final AbilityCore INSTANCE = new AbilityCore.Builder(
            "Infinity",
            AbilityCategory.DEVIL_FRUITS,
            InfinityAbility::new
    )
    .setIcon(new ResourceLocation("ellatix", "textures/abilities/infinity.png"))
    .setSourceHakiNature(SourceHakiNature.HARDENING)
    .addAdvancedDescriptionLine((entity, ability) -> new StringTextComponent(
            "Creates an invisible barrier that continuously slows and repels all incoming attacks."
    ))
    .build();

    public InfinityAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::onTick);
    }

    // --- Use: set the active flag and start the countdown -------------------

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return;

        // Using the ability again while the barrier is up does nothing. It neither refreshes the
        // timer nor ends the barrier early.
        if (isInfinityActive(player)) {
            return;
        }

        setInfinityActive(player, true);
        // The countdown starts at 600. The first tick stores 599, so the barrier lasts 599 ticks
        // of projectile handling.
        player.getPersistentData().func_74768_a(NBT_TICKS_KEY, ACTIVE_DURATION_TICKS);

        player.func_145747_a(
            new StringTextComponent("\u00e2\u02c6\u017e Infinity: ACTIVE")
                .func_240699_a_(TextFormatting.AQUA),
            player.func_110124_au());
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_206938_K, SoundCategory.PLAYERS, 1.0f, 1.8f);
    }

    // --- Tick: visual particles + countdown + manage nearby projectiles -----

    private void onTick(LivingEntity entity, IAbility ability) {
        // The countdown runs on the server only, so the NBT value is decremented once per tick.
        if (entity.field_70170_p.field_72995_K) return;
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        if (!isInfinityActive(player)) return;

        // Tick down and auto-deactivate when time runs out
        int ticksLeft = player.getPersistentData().func_74762_e(NBT_TICKS_KEY) - 1;
        player.getPersistentData().func_74768_a(NBT_TICKS_KEY, ticksLeft);
        // A missing key reads as 0 and becomes -1, so a flag set without a count ends on the next
        // tick.
        if (ticksLeft <= 0) {
            deactivate(player);
            return;
        }

        ServerWorld world = (ServerWorld) player.field_70170_p;

        // Slow / stop projectiles inside the infinity radius
        AxisAlignedBB aabb = player.func_174813_aQ().func_186662_g(INFINITY_RADIUS);
        List<Entity> nearby = world.func_72839_b(player, aabb)
            .stream()
            .filter(e -> e instanceof ProjectileEntity && e.func_70089_S())
            .collect(Collectors.toList());

        // A projectile that has left the radius (or was removed) gets its own gravity back.
        held.keySet().stream().filter(e -> !nearby.contains(e)).collect(Collectors.toList())
            .forEach(e -> e.func_189654_d(held.remove(e)));
        for (Entity e : nearby) {
            held.putIfAbsent(e, e.func_189652_ae());
            ProjectileEntity proj = (ProjectileEntity) e;
            Vector3d vel = proj.func_213322_ci();
            double speed = vel.func_72433_c();

            // Each tick multiplies velocity by 0.35. For example, 3.0 falls below 0.05 after four
            // ticks: 1.05, 0.37, 0.13, 0.045.
            if (speed < HALT_THRESHOLD) {
                // The stopped counter lives in the projectile's own data and starts at 0, so it
                // survives if the projectile leaves and re-enters the area.
                int t = proj.getPersistentData().func_74762_e("inf_stopped");
                proj.getPersistentData().func_74768_a("inf_stopped", t + 1);
                // The projectile is removed once the counter read is 60 or more, which is on the
                // 61st stopped tick inside the area.
                if (t >= DESPAWN_TICKS_AT_HALT) proj.func_70106_y();
                proj.func_213317_d(Vector3d.field_186680_a);
                // Gravity is disabled so a halted projectile hangs in place instead of falling.
                proj.func_189654_d(true);
            } else {
                proj.func_213317_d(vel.func_186678_a(VELOCITY_DECAY));
                proj.func_189654_d(true);
            }
        }

        // Subtle shimmer around the user — one particle ring every second
        if (player.field_70173_aa % 20 != 0) return;

        double cx = player.func_226277_ct_();
        double cy = player.func_226278_cu_() + 1.0;
        double cz = player.func_226281_cx_();
        double r  = INFINITY_RADIUS;

        for (int i = 0; i < 12; i++) {
            double angle = (Math.PI * 2 / 12) * i;
            world.func_195598_a(ParticleTypes.field_197624_q,
                cx + r * Math.cos(angle),
                cy + (world.field_73012_v.nextDouble() - 0.5) * 2.0,
                cz + r * Math.sin(angle),
                1, 0.05, 0.05, 0.05, 0.01);
        }
    }

    // --- Helpers ------------------------------------------------------------

    private void deactivate(PlayerEntity player) {
        setInfinityActive(player, false);
        held.forEach(Entity::func_189654_d);
        held.clear();
        // The tick count is reset so that a later activation cannot inherit a stale value.
        player.getPersistentData().func_74768_a(NBT_TICKS_KEY, 0);
        // The cooldown starts only once the barrier has ended
        this.cooldownComponent.startCooldown(player, COOLDOWN_TICKS);
        player.func_145747_a(
            new StringTextComponent("\u00e2\u02c6\u017e Infinity: OFF (120s cooldown)")
                .func_240699_a_(TextFormatting.GRAY),
            player.func_110124_au());
        player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
            SoundEvents.field_206940_M, SoundCategory.PLAYERS, 1.0f, 1.2f);
    }

    public static boolean isInfinityActive(PlayerEntity player) {
        // If the key is missing, the flag reads as false, so the barrier starts inactive.
        return player.getPersistentData().func_74767_n(NBT_KEY);
    }

    public static void setInfinityActive(PlayerEntity player, boolean active) {
        player.getPersistentData().func_74757_a(NBT_KEY, active);
    }
}
