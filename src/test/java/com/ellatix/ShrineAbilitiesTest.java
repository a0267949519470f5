/*
 * Plays the Shrine abilities (cleave, dismantle, spiderweb, fuga, world_cutting,
 * malevolent_shrine), Open and Debug Test through Game and Main, then checks the slash, projectile
 * and sphere entities left in the world and the hits each zombie took. A static LivingHurtEvent
 * listener fills HURTS with "source amount" strings, keyed by object identity. Tests read HURTS
 * through hurts and sometimes remove an entry so that later hits are counted afresh. Every test
 * builds its own Game with game(...), then places targets at set distances ahead with zombie(...).
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Collections;
import java.util.stream.Collectors;

import com.ellatix.entity.FugaProjectileEntity;
import com.ellatix.entity.SukunaSlashEntity;

import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.entities.SphereEntity;

/** The Shrine fruit's abilities, Open and Debug Test, used as a player uses them in the stand-in game. */
class ShrineAbilitiesTest {

    /** What each creature was hurt by, "type amount", as the hit landed. */
    static final Map<LivingEntity, List<String>> HURTS = new IdentityHashMap<>();
    static {
        // LOWEST priority makes this run after any higher-priority listener, so the logged amount
        // is the one those listeners leave; the source's func_76355_l gives the first word, e.g.
        // "limitless_ability 100.0".
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, LivingHurtEvent.class, e -> HURTS
                .computeIfAbsent(e.getEntityLiving(), k -> new ArrayList<>())
                .add(e.getSource().func_76355_l() + " " + e.getAmount()));
    }

    /**
     * A creature that was never hurt gets a new empty list that is not put into HURTS, so callers
     * can check isEmpty or size without creating entries.
     */
    static List<String> hurts(LivingEntity e) { return HURTS.getOrDefault(e, new ArrayList<>()); }

    /** Dev has eaten the fruit (or been given the ability) and looks toward -x, away from the pool. */
    static Game game(String fruit) throws Exception {
        Game g = new Game();
        Main.run(g, "eat " + fruit);
        Main.run(g, "turn 90 0");
        return g;
    }

    /** A zombie d blocks ahead, standing still. */
    static MobEntity zombie(Game g, double d) {
        MobEntity z = (MobEntity) g.spawn(g.player, "zombie", d);
        z.func_94061_f(true);
        return z;
    }

    static <T extends Entity> List<T> all(Game g, Class<T> type) {
        // Keeps the world's entity order, which the tests rely on when they read get(0) and get(1)
        // as the first and second slash, or the only sphere.
        return g.world.entities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    static void near(Vector3d expected, Vector3d actual) {
        assertTrue(expected.func_72438_d(actual) < 1e-4, "expected " + expected + " but was " + actual);
    }

    @Test
    void cleaveSlashesEachLivingThingInTheConeOnce() throws Exception {
        Game g = game("shrine");
        // Zombies stand 5, 15 and 25 blocks along -x; the test expects slashes for the first two
        // only, so the cleave reaches 15 blocks but not 25.
        MobEntity near = zombie(g, 5), far = zombie(g, 15), outOfRange = zombie(g, 25);
        // Facing yaw 0 for one spawn puts aside 5 blocks off the look line; turning back to 90
        // before the cleave leaves it outside the cone.
        Main.run(g, "turn 0 0");
        MobEntity aside = zombie(g, 5);
        Main.run(g, "turn 90 0");
        g.use(g.player, "cleave");
        List<SukunaSlashEntity> slashes = all(g, SukunaSlashEntity.class);
        assertEquals(2, slashes.size());
        // Slashes follow target order, each placed at its zombie's position raised by half of that
        // zombie's func_213302_cg value.
        near(near.func_213303_ch().func_72441_c(0, near.func_213302_cg() / 2, 0), slashes.get(0).func_213303_ch());
        near(far.func_213303_ch().func_72441_c(0, far.func_213302_cg() / 2, 0), slashes.get(1).func_213303_ch());
        assertTrue(slashes.stream().allMatch(s -> s.getSlashType() == SukunaSlashEntity.TYPE_CLEAVE));
        for (int t = 0; t < 20; t++) {
            g.tick();
            near.func_70606_j(20); // kept alive by the test, so a second hit would show
            far.func_70606_j(20);
        }
        // One 100.0 entry each after 20 ticks shows that each cleave slash hits its creature once;
        // by then every slash entity has left the world.
        assertEquals(Arrays.asList("limitless_ability 100.0"), hurts(near));
        assertEquals(Arrays.asList("limitless_ability 100.0"), hurts(far));
        assertEquals(0, hurts(outOfRange).size() + hurts(aside).size());
        assertTrue(all(g, SukunaSlashEntity.class).isEmpty());
    }

    @Test
    void withNothingAheadCleaveAndDismantleStillLandASlash() throws Exception {
        Game g = game("shrine");
        Vector3d eye = g.player.func_174824_e(1.0F);
        g.use(g.player, "cleave");
        g.use(g.player, "dismantle");
        List<SukunaSlashEntity> slashes = all(g, SukunaSlashEntity.class);
        // With no target, the cleave slash sits 10 blocks along -x from the eye and the dismantle
        // slash 20 blocks, both at eye height.
        near(eye.func_72441_c(-10, 0, 0), slashes.get(0).func_213303_ch());
        near(eye.func_72441_c(-20, 0, 0), slashes.get(1).func_213303_ch());
        assertEquals(SukunaSlashEntity.TYPE_DISMANTLE, slashes.get(1).getSlashType());
    }

    @Test
    void dismantleCutsTheNearestCreatureOnTheRayAndPushesItSideways() throws Exception {
        Game g = game("shrine");
        MobEntity first = zombie(g, 6), second = zombie(g, 10);
        g.use(g.player, "dismantle");
        g.tick();
        // After one tick only the zombie at 6 blocks takes 80.0, and its func_213322_ci becomes
        // (0, 0, -1), across the -x look direction; the zombie at 10, behind it on the same ray,
        // is untouched.
        assertEquals(Arrays.asList("limitless_ability 80.0"), hurts(first));
        near(new Vector3d(0, 0, -1), first.func_213322_ci());
        assertTrue(hurts(second).isEmpty());
    }

    @Test
    void spiderwebLays65TilesOnTheGroundThatHitEvery20TicksFor80() throws Exception {
        Game g = game("shrine");
        MobEntity standing = zombie(g, 6);
        g.use(g.player, "spiderweb");
        List<SukunaSlashEntity> tiles = all(g, SukunaSlashEntity.class);
        // All 65 tiles are web-tile slashes at the same height, y 64.05.
        assertEquals(65, tiles.size());
        assertTrue(tiles.stream().allMatch(t -> t.getSlashType() == SukunaSlashEntity.TYPE_WEB_TILE
                && Math.abs(t.func_226278_cu_() - 64.05) < 1e-9));
        // The zombie 6 blocks ahead stands on one tile only; one dead is replaced by another on the same spot.
        List<String> hits = new ArrayList<>();
        // Each hit is stamped with the game time and its entry is removed, so every tick adds only
        // new hits; the expected times 20, 40, 60 and 80 mean one 10.0 hit every 20 ticks for 80
        // ticks, with no tile left by tick 100.
        for (int t = 1; t <= 100; t++) {
            g.tick();
            for (String h : hurts(standing)) hits.add(g.world.func_82737_E() + ": " + h);
            HURTS.remove(standing);
            if (!standing.func_70089_S()) standing = zombie(g, 6);
        }
        assertEquals(Arrays.asList("20: limitless_ability 10.0", "40: limitless_ability 10.0",
                "60: limitless_ability 10.0", "80: limitless_ability 10.0"), hits);
        assertTrue(all(g, SukunaSlashEntity.class).isEmpty());
    }

    @Test
    void fugaFliesHitsAndLeavesABurningSphereFor80Ticks() throws Exception {
        Game g = game("shrine");
        MobEntity hit = zombie(g, 10), inSphere = zombie(g, 14);
        g.use(g.player, "fuga");
        g.tick();
        // One tick after the cast, the Fuga projectile is at x -2.7, on its way along -x.
        assertEquals(-2.7, all(g, FugaProjectileEntity.class).get(0).func_226277_ct_(), 1e-4);
        g.tick(2);
        // Two ticks later, at game time 3, the zombie at 10 has taken 25.0 and reads 80 from
        // func_223314_ad, and the sphere stands at x -9.1.
        assertEquals(Arrays.asList("limitless_ability 25.0"), hurts(hit));
        assertEquals(80, hit.func_223314_ad());
        SphereEntity sphere = all(g, SphereEntity.class).get(0);
        assertEquals(-9.1, sphere.func_226277_ct_(), 1e-4);
        List<Long> pulses = new ArrayList<>();
        // hurts is read before each tick, so a pulse is stamped with the game time of the tick
        // that caused it, starting at time 3. Clearing the entry and restoring the zombie makes
        // every later 3.0 pulse show as a fresh hit, and each one leaves func_223314_ad at 40.
        for (int t = 0; t < 100; t++) {
            if (hurts(inSphere).contains("limitless_ability 3.0")) {
                pulses.add(g.world.func_82737_E());
                assertEquals(40, inSphere.func_223314_ad());
                HURTS.remove(inSphere);
                inSphere.func_70606_j(20); // kept alive by the test to count every pulse
            }
            g.tick();
        }
        // That is eight pulses 10 ticks apart (3 + 10 × 7 = 73), and after 103 ticks in all the
        // sphere is gone.
        assertEquals(Arrays.asList(3L, 13L, 23L, 33L, 43L, 53L, 63L, 73L), pulses);
        assertFalse(sphere.func_70089_S());
    }

    @Test
    void worldCuttingSlashMovesFor60TicksCuttingWhatItPasses() throws Exception {
        Game g = game("shrine");
        MobEntity z = zombie(g, 6);
        g.use(g.player, "world_cutting");
        SukunaSlashEntity slash = all(g, SukunaSlashEntity.class).get(0);
        assertEquals(SukunaSlashEntity.TYPE_WORLD_CUT, slash.getSlashType());
        g.tick();
        assertEquals(Arrays.asList("limitless_ability 150.0"), hurts(z));
        // The zombie 6 blocks ahead takes 150.0 on the first tick, and its func_213322_ci is set
        // to (-1.5, 0.3, 0).
        near(new Vector3d(-1.5, 0.3, 0), z.func_213322_ci());
        g.tick(58);
        // After 59 ticks the slash is at x 0.5 - 5 × 59 = -294.5, so it starts at x 0.5 and moves
        // 5 blocks along -x per tick; after tick 60, func_70089_S reads false.
        assertEquals(0.5 - 5 * 59, slash.func_226277_ct_(), 1e-6);
        g.tick();
        assertFalse(slash.func_70089_S());
    }

    @Test
    void malevolentShrineSendsTenWavesThenAFinalBurstThatGivesMobsTheirAIBack() throws Exception {
        Game g = game("shrine");
        MobEntity near = zombie(g, 10), edge = zombie(g, 25), outside = zombie(g, 36);
        g.use(g.player, "malevolent_shrine");
        Set<SukunaSlashEntity> slashes = Collections.newSetFromMap(new IdentityHashMap<>());
        MobEntity late = null;
        // Each tick's slashes go into an identity set, so a slash seen on several ticks counts
        // once; the late zombie, spawned at tick 95 and 20 blocks ahead, can only be hit in the
        // last five ticks.
        for (int t = 1; t <= 100; t++) {
            g.tick();
            slashes.addAll(all(g, SukunaSlashEntity.class));
            if (t == 95) late = zombie(g, 20);
        }
        assertEquals(80, slashes.size());
        // The zombies at 10 and 25 take one 20.0 hit each and the one at 36 takes none, while late
        // takes a single 200.0 hit.
        assertEquals(Arrays.asList("limitless_ability 20.0"), hurts(near));
        assertEquals(Arrays.asList("limitless_ability 20.0"), hurts(edge));
        assertTrue(hurts(outside).isEmpty());
        assertEquals(Arrays.asList("limitless_ability 200.0"), hurts(late));
        // func_175446_cd reads false on late but stays true on outside, which nothing reached.
        assertFalse(late.func_175446_cd());
        assertTrue(outside.func_175446_cd());
    }

    @Test
    void openThrowsTheNearestOnTheRayUpOrHitsAroundTheRaysEnd() throws Exception {
        Game g = game("open");
        MobEntity target = zombie(g, 8), behind = zombie(g, 10);
        g.use(g.player, "open");
        // The zombie 8 blocks ahead takes 300.0 and gets func_213322_ci (0, 3.5, 0); the one at 10
        // behind it on the ray is untouched, and func_70106_y then takes it out before the second
        // use.
        assertEquals(Arrays.asList("limitless_ability 300.0"), hurts(target));
        near(new Vector3d(0, 3.5, 0), target.func_213322_ci());
        assertTrue(hurts(behind).isEmpty());
        behind.func_70106_y();

        g.tick(500);
        // On the second use, the zombie 14 blocks ahead takes 150.0 and keeps func_213322_ci at
        // Vector3d.field_186680_a, while the one at 17 is not hit.
        MobEntity nearEnd = zombie(g, 14), pastReach = zombie(g, 17);
        g.use(g.player, "open");
        assertEquals(Arrays.asList("limitless_ability 150.0"), hurts(nearEnd));
        assertEquals(Vector3d.field_186680_a, nearEnd.func_213322_ci());
        assertTrue(hurts(pastReach).isEmpty());
    }

    @Test
    void debugTestSpeaksOnUseAndEvery100TicksWhileHeld() throws Exception {
        Game g = game("debug");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        List<String> used, ticked;
        try {
            // System.out is swapped for an auto-flushing buffer so the ability's console lines can
            // be checked after the run.
            System.setOut(new PrintStream(printed, true));
            Ability debug = (Ability) Game.ability(g.player, "debug");
            debug.use(g.mc.field_71439_g); // on the client: no sound, no cooldown
            assertFalse(debug.isOnCooldown());
            used = Main.run(g, "use debug");
            ticked = Main.run(g, "tick 100");
        } finally {
            // Restored in finally so that a failure inside the block still leaves System.out as it
            // was for later tests.
            System.setOut(stdout);
        }
        assertEquals(Arrays.asList("[Debug] USE fired!"), g.mc.field_71439_g.chatLog);
        assertEquals(Arrays.asList("[chat to Dev] [Debug] USE fired!", "sound minecraft:field_187604_bf at (0.5, 64.0, 0.5)"), used);
        assertEquals(Arrays.asList("100 tick(s) passed; game time 100", "[chat to Dev] [Debug] Tick - ability is working!"), ticked);
        // Three console lines are expected: two USE lines, from the direct call and from "use
        // debug", then one TICK line within the 100 ticks; splitting on \R accepts any line
        // separator.
        assertEquals("[DebugAbility] USE fired!|[DebugAbility] USE fired!|[DebugAbility] TICK - working!",
                String.join("|", printed.toString().trim().split("\\R")));
    }
}
