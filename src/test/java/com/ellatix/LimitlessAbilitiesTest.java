/*
 * Drives each Limitless ability end to end through Game and Main commands, then checks tick
 * timings, positions, damage, cooldowns and chat. One HIGHEST-priority LivingHurtEvent listener is
 * registered once for the class and appends every hit to the shared static list, which nothing in
 * this class clears. hitsOn matches entries by entity identity, so hits left over from earlier
 * tests never match the fresh zombies each test spawns. Each test starts from limitless(), which
 * builds a new Game and eats the fruit, places targets with zombie(), and advances time with
 * g.tick.
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.ellatix.entity.BlueOrbEntity;
import com.ellatix.entity.DomainIconEntity;
import com.ellatix.entity.MaximumBlueOrbEntity;
import com.ellatix.entity.PurpleOrbEntity;
import com.ellatix.entity.RedChargeEntity;
import com.ellatix.entity.RedOrbEntity;

import net.minecraft.block.Blocks;
import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** The Limitless fruit's abilities, driven as a player drives them: eat, press the key, let ticks pass. */
class LimitlessAbilitiesTest {
    /** Each hit as dealt (before other handlers change it). */
    static final List<Object[]> hits = new ArrayList<>();

    @BeforeAll
    static void listen() {
        // Each entry pairs the hurt entity with its float amount in an Object array; hitsOn casts
        // the second element back to Float. The listener stays registered for the whole run,
        // across every test.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, LivingHurtEvent.class,
                e -> hits.add(new Object[]{e.getEntityLiving(), e.getAmount()}));
    }

    /** Dev has eaten the fruit and looks toward +x. */
    static Game limitless() throws Exception {
        Game g = new Game();
        Main.run(g, "eat limitless");
        return g;
    }

    /** A zombie with no AI, `ahead` blocks along the look and `right` blocks to +z. */
    static MobEntity zombie(Game g, double ahead, double right) {
        // g.spawn places the mob the given distance along the player's look. The next call keeps
        // the first two coordinates and adds right to the third, which is +z because the player
        // looks toward +x.
        MobEntity z = (MobEntity) g.spawn(g.player, "zombie", ahead);
        z.func_94061_f(true);
        z.func_70107_b(z.func_226277_ct_(), z.func_226278_cu_(), z.func_226281_cx_() + right);
        return z;
    }

    static <T extends Entity> List<T> all(Game g, Class<T> c) {
        // Filters the world's entity list by runtime type and keeps world order, so the result is
        // empty when nothing matches. Callers that use get(0) rely on the ability having spawned
        // one.
        return g.world.entities().stream().filter(c::isInstance).map(c::cast).collect(Collectors.toList());
    }

    static Ability ability(Game g, String name) { return (Ability) Game.ability(g.player, name); }
    static List<Float> hitsOn(LivingEntity e) {
        return hits.stream().filter(h -> h[0] == e).map(h -> (Float) h[1]).collect(Collectors.toList());
    }
    static double dist(Entity a, Entity b) { return a.func_213303_ch().func_72438_d(b.func_213303_ch()); }
    static double dist(Entity a, Vector3d b) { return a.func_213303_ch().func_72438_d(b); }
    static boolean said(Game g, String text) { return g.player.chatLog.stream().anyMatch(s -> s.contains(text)); }
    static boolean flag(Game g, String key) { return g.player.getPersistentData().func_74767_n(key); }

    @Test
    void infinitySlowsHaltsAndRemovesProjectilesThenCoolsDown() throws Exception {
        Game g = limitless();
        ArrowEntity arrow = (ArrowEntity) g.spawn(g.player, "arrow", 9);
        // The arrow starts with func_189654_d(false). The later func_189652_ae checks expect that
        // to be on while Infinity holds the arrow and off again once the barrier ends.
        arrow.func_189654_d(false);
        Main.run(g, "use infinity");
        g.tick();
        Vector3d before = arrow.func_213322_ci();
        g.tick(); // now within 3 blocks: it moved and fell, then Infinity took 0.35 of it
        // Expected velocity is the previous one plus 0.05 downward, times 0.99, times 0.35. For
        // example, a velocity of (-1, 0, 0) becomes (-1, -0.05, 0) × 0.3465 = (-0.3465, -0.017325,
        // 0).
        Vector3d slowed = before.func_72441_c(0, -0.05, 0).func_186678_a(0.99 * 0.35);
        assertEquals(0, arrow.func_213322_ci().func_72438_d(slowed), 1e-9);
        assertTrue(arrow.func_189652_ae());
        g.tick(4);
        assertEquals(0, arrow.func_213322_ci().func_72433_c()); // halted at game time 6
        // Game time 6 plus 59 ticks is 65, when the arrow is still there; the tick at 66 removes
        // it.
        g.tick(59);
        assertTrue(arrow.func_70089_S());
        g.tick();
        assertFalse(arrow.func_70089_S());

        // 528 ticks bring game time from 66 to 594, and five more reach 599 with the barrier still
        // up. The tick at 600 ends it, which matches the 600 to 595 count checked in
        // usesThatDoNothing.
        g.tick(599 - 66 - 5);
        ArrowEntity late = (ArrowEntity) g.spawn(g.player, "arrow", 9);
        late.func_189654_d(false);
        g.tick(5);
        assertTrue(flag(g, "lf_infinity_active") && late.func_189652_ae());
        g.tick();
        assertFalse(flag(g, "lf_infinity_active"));
        assertFalse(late.func_189652_ae()); // held when the barrier ended: it falls again
        // 2400 ticks is the 120 s in the chat line, at 20 ticks per second.
        assertEquals(2400f, ability(g, "infinity").cooldownComponent.getCooldown());
        assertTrue(said(g, "Infinity: OFF (120s cooldown)"));
    }

    @Test
    void blueFliesAlongTheLookPullsAndCrushes() throws Exception {
        Game g = limitless();
        // The orb is 2 blocks ahead of the eye after one tick and reaches the zombie 10 ahead
        // after five, so it moves 2 blocks per tick. aside, 6 to +z, is only checked for being
        // pulled.
        MobEntity target = zombie(g, 10, 0), aside = zombie(g, 10, 6);
        Main.run(g, "use blue");
        BlueOrbEntity orb = all(g, BlueOrbEntity.class).get(0);
        Vector3d eye = g.player.func_174824_e(1f);
        g.tick();
        assertEquals(0, dist(orb, eye.func_72441_c(2, 0, 0)), 1e-9);
        g.tick(4); // reaches the zombie
        double before = dist(aside, orb);
        g.tick(3);
        assertTrue(dist(aside, orb) < before - 1, "pulled toward the orb");
        assertEquals(50f, hitsOn(target).get(0));
        // 1 + 4 + 3 + 36 = 44 ticks with the orb present; the 45th removes it.
        g.tick(36);
        assertTrue(orb.func_70089_S());
        g.tick();
        assertFalse(orb.func_70089_S());
    }

    @Test
    void redChargesThenFiresABlastThatFallsOffAndThrows() throws Exception {
        Game g = limitless();
        // Expected damage is 75 falling off linearly to zero at 10 blocks from the orb. A target 4
        // away would take 75 × 0.6 = 45.
        MobEntity target = zombie(g, 10, 0), aside = zombie(g, 10, 8);
        Main.run(g, "use red");
        RedChargeEntity charge = all(g, RedChargeEntity.class).get(0);
        // The second use fires the charge within the same call: the charge is gone and a red orb
        // exists before any tick.
        Main.run(g, "use red");
        assertFalse(charge.func_70089_S());
        RedOrbEntity orb = all(g, RedOrbEntity.class).get(0);
        g.tick(4);
        assertFalse(orb.func_70089_S());
        assertEquals(75 * (1 - dist(target, orb) / 10), hitsOn(target).get(0), 1e-4);
        assertEquals(75 * (1 - dist(aside, orb) / 10), hitsOn(aside).get(0), 1e-4);
        double z = aside.func_226281_cx_();
        g.tick();
        assertTrue(aside.func_226281_cx_() > z + 0.5, "thrown away from the blast");

        // Left alone, the charge ends after 10 ticks and fires by itself.
        g.tick(200);
        Main.run(g, "use red");
        g.tick(9);
        assertTrue(all(g, RedOrbEntity.class).isEmpty());
        g.tick();
        assertEquals(1, all(g, RedOrbEntity.class).size());

        // A zombie between two of the orb's places (8 and 10.5 ahead of the eye) is hit on the way.
        g = limitless();
        MobEntity between = zombie(g, 9, 0);
        Main.run(g, "use red");
        Main.run(g, "use red");
        g.tick(4);
        assertTrue(all(g, RedOrbEntity.class).isEmpty());
        assertEquals(1, hitsOn(between).size());
    }

    @Test
    void purpleHitsThePathThenBlastsHarderOnABlock() throws Exception {
        Game g = limitless();
        Main.run(g, "turn 90 20"); // toward -x, away from the pool, down to the ground
        MobEntity path = zombie(g, 3, 0), aside = zombie(g, 6, 8);
        Main.run(g, "use purple");
        Main.run(g, "use purple");
        PurpleOrbEntity orb = all(g, PurpleOrbEntity.class).get(0);
        g.tick(3);
        assertFalse(orb.func_70089_S());
        assertEquals(150f, hitsOn(path).get(0));
        // Path hits are a flat 150. The blast's expected amount is 300 falling off over 14 blocks,
        // for example 300 × (1 − 7/14) = 150 at distance 7, and aside must be hit exactly once.
        assertEquals((200 + 100) * (1 - dist(aside, orb) / 14), hitsOn(aside).get(0), 1e-3);
        assertEquals(1, hitsOn(aside).size());
    }

    @Test
    void maximumBlueHoldsTheOrbAheadPullsAndEndsAfter100Ticks() throws Exception {
        Game g = limitless();
        MobEntity z = zombie(g, 14, 0);
        Main.run(g, "use maximum_blue");
        MaximumBlueOrbEntity orb = all(g, MaximumBlueOrbEntity.class).get(0);
        Main.run(g, "turn -60 0");
        g.tick();
        // The expected point is 5 blocks along the current look from the eye, computed after
        // turning -60, so a moving orb is expected to follow the look.
        Vector3d ahead = g.player.func_174824_e(1f).func_178787_e(g.player.func_70040_Z().func_186678_a(5));
        assertEquals(0, dist(orb, ahead), 1e-9);
        g.tick();
        assertTrue(z.func_226277_ct_() < 14.5 - 0.5, "pulled toward the orb");
        // After 100 ticks in total the orb reports stationary, and the cooldown reads 400.
        g.tick(98);
        assertTrue(orb.isStationary());
        assertEquals(400f, ability(g, "maximum_blue").cooldownComponent.getCooldown());
        Vector3d still = orb.func_213303_ch();
        Main.run(g, "turn 0 0");
        // A stationary orb no longer follows the look. It lasts through 198 ticks in total and is
        // gone on the 199th.
        g.tick(98);
        assertEquals(0, dist(orb, still));
        assertTrue(orb.func_70089_S());
        g.tick();
        assertFalse(orb.func_70089_S());

        // A stationary orb saved and loaded again still goes after its lifetime.
        MaximumBlueOrbEntity loaded = (MaximumBlueOrbEntity) orb.func_200600_R().func_200721_a(g.world);
        loaded.func_70020_e(orb.func_189511_e(new CompoundNBT()));
        g.world.func_217376_c(loaded);
        g.tick(100);
        assertFalse(loaded.func_70089_S());
    }

    @Test
    void redReachingMaximumBlueSetsOffTheHollowNuke() throws Exception {
        Game g = limitless();
        // near, 20 ahead, is expected to take 300 falling off over 40 blocks from the blue orb,
        // for example 300 × 0.5 = 150 at distance 20. far, at 46, must take nothing.
        MobEntity near = zombie(g, 20, 0), far = zombie(g, 46, 0);
        Main.run(g, "use maximum_blue");
        g.tick();
        MaximumBlueOrbEntity blue = all(g, MaximumBlueOrbEntity.class).get(0);
        BlockPos under = new BlockPos(5, 63, 6), bedrock = new BlockPos(5, 60, 0);
        // The block set at bedrock must still be the same state after the blast, while the block
        // at under must be air.
        g.world.func_175656_a(bedrock, Blocks.field_150357_h.func_176223_P());
        Main.run(g, "use red");
        Main.run(g, "use red");
        g.tick(2);
        assertFalse(blue.func_70089_S());
        assertEquals(300 * (1 - dist(near, blue) / 40), hitsOn(near).get(0), 1e-3);
        assertTrue(hitsOn(far).isEmpty());
        assertTrue(g.world.func_180495_p(under).isAir(g.world, under));
        assertSame(Blocks.field_150357_h.func_176223_P(), g.world.func_180495_p(bedrock));
    }

    @Test
    void domainBuildsTheShellStunsInsideAndRestoresAfter100Ticks() throws Exception {
        Game g = limitless();
        // inside spawns 6 ahead and outside 25 ahead. The shell is checked at points 20 blocks
        // east of and 20 below the caster's area.
        MobEntity inside = (MobEntity) g.spawn(g.player, "zombie", 6), outside = (MobEntity) g.spawn(g.player, "zombie", 25);
        BlockPos east = new BlockPos(20, 64, 0), below = new BlockPos(0, 44, 0);
        Main.run(g, "use domain_expansion");
        // The shell blocks and the effects on inside are all in place within the use call, before
        // any tick.
        assertSame(Blocks.field_196858_iR.func_176223_P(), g.world.func_180495_p(east));
        assertSame(Blocks.field_196858_iR.func_176223_P(), g.world.func_180495_p(below));
        assertTrue(inside.func_175446_cd() && !outside.func_175446_cd());
        assertNotNull(inside.func_70660_b(ModEffects.PARALYSIS.get()));
        assertTrue(outside.func_70651_bq().isEmpty());
        DomainIconEntity icon = all(g, DomainIconEntity.class).get(0);
        g.tick();
        assertEquals(0, dist(icon, new Vector3d(-1.5, 65, 0.5)), 1e-9); // behind the caster, who looks toward +x
        // After 100 ticks the icon is gone and inside is no longer held. The east shell block is
        // air again, while the one below is back to field_150348_b's state.
        g.tick(99);
        assertFalse(icon.func_70089_S());
        assertFalse(inside.func_175446_cd());
        assertTrue(g.world.func_180495_p(east).isAir(g.world, east));
        assertSame(Blocks.field_150348_b.func_176223_P(), g.world.func_180495_p(below));
        g.tick(2); // the last refresh, at tick 80, has run out with the dome
        assertTrue(inside.func_70651_bq().isEmpty());
    }

    @Test
    void hakiTogglesWithMessageAndParticles() throws Exception {
        Game g = limitless();
        Main.run(g, "use haki");
        assertTrue(flag(g, "lf_haki_active"));
        assertTrue(said(g, "Black Flash: ON - Fists charged"));
        List<String> out = Main.run(g, "tick 40");
        // The last output line of the 40-tick run reports the particle counts.
        assertEquals("particles: minecraft:field_203219_v x16, minecraft:field_197594_e x8", out.get(out.size() - 1));
        Main.run(g, "use haki");
        assertFalse(flag(g, "lf_haki_active"));
        assertTrue(said(g, "Black Flash: OFF"));
    }

    @Test
    void rctHealsToFullAndEndsTheOtherCooldowns() throws Exception {
        Game g = limitless();
        // Health starts at 11 and rises 0.5 per tick: 11.5 after one tick and 11 + 18 × 0.5 = 20
        // after eighteen. The 9 HP message appears on the tick after that.
        g.player.func_70606_j(11f);
        Main.run(g, "use blue");
        assertTrue(ability(g, "blue").isOnCooldown());
        Main.run(g, "use rct");
        assertFalse(ability(g, "blue").isOnCooldown());
        g.tick();
        assertEquals(11.5f, g.player.func_110143_aJ());
        g.tick(17);
        assertEquals(20f, g.player.func_110143_aJ());
        g.tick();
        assertTrue(said(g, "RCT: Done (9 HP restored)"));
        // 1200 ticks is 60 s at 20 ticks per second.
        assertEquals(1200f, ability(g, "rct").cooldownComponent.getCooldown());
    }

    @Test
    void limitlessFlightHasNoHeightLimitAndItsParticles() throws Exception {
        Game g = limitless();
        g.tick();
        assertTrue(g.player.field_71075_bZ.field_75101_c);
        // 0.05 here, against the 0.025 asserted for Saiyan flight.
        assertEquals(0.05f, g.player.field_71075_bZ.func_75093_a(), 1e-6);
        Main.run(g, "fly");
        Main.run(g, "rise 100");
        List<String> out = Main.run(g, "tick 2");
        assertEquals("particles: mineminenomi:yuki x4", out.get(out.size() - 1));
    }

    /** Infinity while it is active, an ability while it cools down, and RCT at full health do nothing. */
    @Test
    void usesThatDoNothing() throws Exception {
        Game g = limitless();
        Main.run(g, "use infinity");
        g.tick(5);
        int chat = g.player.chatLog.size();
        Main.run(g, "use infinity");
        // The count stood at 595 after five ticks, so the second use neither reset it nor added
        // chat.
        assertEquals(595, g.player.getPersistentData().func_74762_e("lf_infinity_ticks_left"));
        assertEquals(chat, g.player.chatLog.size());

        Main.run(g, "use blue");
        g.tick();
        List<String> out = Main.run(g, "use blue");
        // One tick after the first blue the cooldown reads 159. The refused use leaves exactly one
        // orb.
        assertTrue(out.contains("Lapse: Blue (cooldown 159): still cooling down, nothing happens"));
        assertEquals(1, all(g, BlueOrbEntity.class).size());

        Main.run(g, "use rct");
        assertTrue(said(g, "RCT: Already at full health"));
        assertFalse(flag(g, "lf_rct_active"));
    }
}
