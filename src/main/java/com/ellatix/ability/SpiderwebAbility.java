/*
 * Creates a flat web of stationary slash tiles around the caster's ground position when the
 * ability is used. The constructor registers onUse as the use event. onUse acts only for players
 * on the server: it starts the cooldown, plays two sounds and finds the ground below the player
 * with a downward ray trace. It then calls spawnTile for a centre tile, three concentric rings and
 * the inner parts of eight spokes. spawnTile creates one SukunaSlashEntity per point and marks it
 * as a web tile owned by the player.
 */
package com.ellatix.ability;

import com.ellatix.entity.ModEntities;
import com.ellatix.entity.SukunaSlashEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class SpiderwebAbility extends Ability
{
    /**
     * Started at the beginning of onUse, before any tile is spawned, so a cast that spawns nothing
     * still costs the full cooldown.
     */
    private static final float COOLDOWN = 300.0F;
    /** Radius of the outermost ring of the web. */
    private static final float WEB_RADIUS = 6.0F;
    /**
     * Ring radii are WEB_RADIUS * ring / RINGS, so with 6 and 3 the rings sit at 2, 4 and 6 blocks
     * from the centre.
     */
    private static final int RINGS = 3;
    /**
     * Sets both the spoke count and the ring density: ring n gets SPOKES * n tiles, so 8, 16 and
     * 24 here. With the centre tile and 2 inner tiles per spoke, one cast spawns 1 + 48 + 16 = 65
     * tiles.
     */
    private static final int SPOKES = 8;

    public static final AbilityCore<SpiderwebAbility> INSTANCE = new AbilityCore.Builder<SpiderwebAbility>(
            "Spiderweb",
            AbilityCategory.DEVIL_FRUITS,
            SpiderwebAbility::new)
            .setIcon(new ResourceLocation("ellatix", "textures/abilities/spiderweb.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .addAdvancedDescriptionLine(
                (entity, ability) -> new StringTextComponent("Releases a criss-crossing web of cursed energy slashes across the surrounding area."))
            .build();

    public SpiderwebAbility(AbilityCore core)
    {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // Non-player casters are ignored, and no cooldown is started for them.
        if (!(entity instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) entity;
        // Stops on the client side; the cast to ServerWorld further down depends on this guard.
        if (player.field_70170_p.field_72995_K) return;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        ServerWorld world = (ServerWorld) player.field_70170_p;

        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 2.0F, 1.4F);
        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187752_dd, SoundCategory.PLAYERS, 0.5F, 2.0F);

        // Ray-trace downward to find ground y at the center.
        Vector3d eye = player.func_174824_e(1.0F);
        // The ray runs 30 blocks straight down from the eye, so ground further below is not found
        // and the fallback position is used.
        Vector3d down = eye.func_72441_c(0.0D, -30.0D, 0.0D);
        RayTraceResult ray = world.func_217299_a(new RayTraceContext(eye, down,
                RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, player));
        double cx = player.func_226277_ct_(), cz = player.func_226281_cx_();
        // With a block hit the tiles sit at the hit's y; without one they sit at the player's feet
        // y.
        double groundY = ray.func_216346_c() == RayTraceResult.Type.BLOCK
                ? ((BlockRayTraceResult) ray).func_216347_e().field_72448_b
                : player.func_226278_cu_();
        // Center on the hit point when ground was found, otherwise on the player.
        cx = ray.func_216346_c() == RayTraceResult.Type.BLOCK ? ((BlockRayTraceResult) ray).func_216347_e().field_72450_a : cx;
        cz = ray.func_216346_c() == RayTraceResult.Type.BLOCK ? ((BlockRayTraceResult) ray).func_216347_e().field_72449_c : cz;

        // Every tile shares this height, a 0.05 lift above the found surface, so the web stays
        // flat even over uneven ground because no per-tile trace is made.
        double baseY = groundY + 0.05D;

        // Center tile
        spawnTile(world, player, cx, baseY, cz);

        // Concentric rings; each ring holds SPOKES * ring tiles.
        for (int ring = 1; ring <= RINGS; ring++)
        {
            // Example: ring 2 gives r = 6 * 2 / 3 = 4.0.
            double r = WEB_RADIUS * ring / (double) RINGS;
            int tilesOnRing = SPOKES * ring;
            for (int i = 0; i < tilesOnRing; i++)
            {
                // Tiles are evenly spaced: the step is 45 degrees on ring 1 (8 tiles) and 15
                // degrees on ring 3 (24 tiles). Angle 0 points along +x, and cos and sin place
                // each tile in the x-z plane.
                double angle = 2.0D * Math.PI * i / tilesOnRing;
                double tx = cx + r * Math.cos(angle);
                double tz = cz + r * Math.sin(angle);
                spawnTile(world, player, tx, baseY, tz);
            }
        }

        // Radial spokes: extra tiles along each spoke inside the outer ring
        for (int spoke = 0; spoke < SPOKES; spoke++)
        {
            double angle = 2.0D * Math.PI * spoke / SPOKES;
            // seg stops below RINGS, so each spoke gets tiles only at radii 2 and 4; radius 6 is
            // left to ring 3.
            for (int seg = 1; seg < RINGS; seg++)
            {
                double r = WEB_RADIUS * seg / (double) RINGS;
                double tx = cx + r * Math.cos(angle);
                double tz = cz + r * Math.sin(angle);
                spawnTile(world, player, tx, baseY, tz);
            }
        }
    }

    /**
     * Sets the position before initStationary and adds the entity to the world last. If creating
     * the entity returns null, only that tile is skipped and the remaining tiles still spawn.
     */
    private static void spawnTile(ServerWorld world, PlayerEntity owner,
                                  double x, double y, double z)
    {
        SukunaSlashEntity tile = ModEntities.SUKUNA_SLASH.get().func_200721_a(world);
        if (tile == null) return;
        tile.func_70107_b(x, y, z);
        tile.initStationary(owner, SukunaSlashEntity.TYPE_WEB_TILE);
        world.func_217376_c(tile);
    }
}
