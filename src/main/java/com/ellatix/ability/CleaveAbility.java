package com.ellatix.ability;

import com.ellatix.EllaTixMod;
import com.ellatix.entity.ModEntities;
import com.ellatix.entity.SukunaSlashEntity;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

/**
 * Cleave (Cursed Technique): Area Slash
 *
 * Reads the player's look vector and finds all living entities that are
 * inside a cone in front of them within RANGE blocks.
 *
 * A stationary SukunaSlashEntity is spawned at the center of each hit mob
 * (or 10 blocks in front of the player if nothing is hit).
 */
public class CleaveAbility extends Ability {

    // ── Config ────────────────────────────────────────────────────────────
    private static final float  RANGE     = 20.0f;
    /**
     * Threshold on the dot product of two unit vectors, the cosine of the half-angle; acos(0.4) is
     * about 66 degrees off the look direction.
     */
    private static final float  CONE_DOT  = 0.4f;   // ~66° each side
    /**
     * Given in ticks at 20 per second, so 300 is 15 seconds.
     */
    private static final float  COOLDOWN  = 300.0f;

    public static final AbilityCore INSTANCE =
        new AbilityCore.Builder("Cleave", AbilityCategory.DEVIL_FRUITS, CleaveAbility::new)
            .setIcon(new ResourceLocation(EllaTixMod.MOD_ID,
                    "textures/abilities/cleave.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine((entity, ability) ->
                    new StringTextComponent("Unleashes a cursed energy slash that cuts through anything in a single strike."))
            .build();

    /**
     * Raw AbilityCore matches the raw INSTANCE type.
     */
    public CleaveAbility(AbilityCore core) {
        super(core);
        this.isNew = true;
        super.addUseEvent(this::onUse);
    }

    // ── Main use ──────────────────────────────────────────────────────────
    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Server only; the cast to ServerWorld below relies on this return.
        if (player.field_70170_p.field_72995_K) return;

        super.cooldownComponent.startCooldown(entity, COOLDOWN);

        ServerWorld sw = (ServerWorld) player.field_70170_p;

        // Slash sound
        player.field_70170_p.func_184148_a(null,
                player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187730_dW, SoundCategory.PLAYERS,
                2.0f, 0.6f);

        Vector3d eye   = player.func_174824_e(1.0f);
        Vector3d look  = player.func_70040_Z().func_72432_b();

        // A cube around the eye is a coarse prefilter; the exact cone and distance tests follow in
        // the stream.
        AxisAlignedBB scanBB = new AxisAlignedBB(
                eye.field_72450_a - RANGE, eye.field_72448_b - RANGE, eye.field_72449_c - RANGE,
                eye.field_72450_a + RANGE, eye.field_72448_b + RANGE, eye.field_72449_c + RANGE);

        List<LivingEntity> targets = sw
                .func_175647_a(LivingEntity.class, scanBB,
                        e -> e != player)
                .stream()
                .filter(e -> {
                    // Direction measured to the target's feet position, not its center, so very
                    // close or tall targets can fall outside the cone.
                    Vector3d toEnt = e.func_213303_ch()
                            .func_178788_d(eye).func_72432_b();
                    return toEnt.func_72430_b(look) >= CONE_DOT;
                })
                .filter(e -> e.func_213303_ch().func_72438_d(eye) <= RANGE)
                .collect(Collectors.toList());

        // An empty list means nothing passed the cone and range tests; one fallback slash keeps
        // the use from doing nothing.
        if (targets.isEmpty()) {
            // No targets in front — spawn one slash in front so the ability
            // still does something useful
            Vector3d center = eye.func_178787_e(look.func_186678_a(10.0));
            spawnSlash(sw, player, center);
        } else {
            // One slash per hit target
            for (LivingEntity target : targets) {
                // Raised by half the target's height so the slash sits at its middle, e.g. a
                // 1.8-tall mob gets the slash 0.9 above its feet.
                Vector3d pos = target.func_213303_ch()
                        .func_72441_c(0, target.func_213302_cg() * 0.5, 0);
                spawnSlash(sw, player, pos);
            }
        }
    }

    // ── Helper ────────────────────────────────────────────────────────────
    private static void spawnSlash(ServerWorld sw, PlayerEntity owner, Vector3d pos) {
        SukunaSlashEntity slash = ModEntities.SUKUNA_SLASH.get().func_200721_a(sw);
        if (slash == null) return;
        slash.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        // The type selects the slash's damage, lifetime and orientation in SukunaSlashEntity.
        slash.initStationary(owner, SukunaSlashEntity.TYPE_CLEAVE);
        sw.func_217376_c(slash);
    }
}
