/*
 * Drives each Saiyan ability through Game and Main commands, then checks damage, hit timing,
 * effects, auras, cooldowns and chat output. One HIGHEST-priority LivingHurtEvent listener is
 * registered once and records target, amount and game time into the shared hits list. clear()
 * empties the list and resets cancelHits before each test, so indices such as amount(0) count only
 * the current test's hits. With cancelHits set, the listener also cancels each event, so the
 * zombie takes no damage and repeated hits on it can be counted. saiyan() builds a Game, eats the
 * fruit and turns, and zombie() places targets relative to that look.
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.ellatix.entity.AuraEntity;
import com.ellatix.entity.KiBeamEntity;
import com.ellatix.entity.KiBlastEntity;

import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/** The Saiyan fruit's abilities, driven as a player drives them: eat, press the key, let ticks pass. */
class SaiyanAbilitiesTest {
    /** Each hit as the ability dealt it (before other handlers change it): who, how much, when. */
    static final List<Object[]> hits = new ArrayList<>();
    static boolean cancelHits;

    @BeforeAll
    static void listen() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, LivingHurtEvent.class, e -> {
            // The third element is read back as a Long by the beam test.
            hits.add(new Object[]{e.getEntityLiving(), e.getAmount(), e.getEntityLiving().field_70170_p.func_82737_E()});
            if (cancelHits) e.setCanceled(true);
        });
    }

    @BeforeEach
    void clear() { hits.clear(); cancelHits = false; }

    static Game saiyan(String turn) throws Exception {
        Game g = new Game();
        Main.run(g, "eat saiyan");
        Main.run(g, "turn " + turn);
        return g;
    }

    static MobEntity zombie(Game g, double ahead, double right) {
        MobEntity z = (MobEntity) g.spawn(g.player, "zombie", ahead);
        z.func_94061_f(true);
        // After turn 0 0 the look runs along +z (the blast's z grows), so the offset is taken from
        // x and right means toward −x.
        z.func_70107_b(z.func_226277_ct_() - right, z.func_226278_cu_(), z.func_226281_cx_());
        return z;
    }

    static <T extends Entity> List<T> all(Game g, Class<T> c) {
        return g.world.entities().stream().filter(c::isInstance).map(c::cast).collect(Collectors.toList());
    }

    static Ability ability(Game g, String name) { return (Ability) Game.ability(g.player, name); }
    static boolean flag(Game g, String key) { return g.player.getPersistentData().func_74767_n(key); }
    static EffectInstance effect(Game g, net.minecraft.potion.Effect e) { return g.player.func_70660_b(e); }
    static float amount(int i) { return (Float) hits.get(i)[1]; }

    @Test
    void kiBlastFliesAndExplodesOnACreature() throws Exception {
        Game g = saiyan("0 0");
        MobEntity z = zombie(g, 5, 0);
        Vector3d eye = g.player.func_174824_e(1f);
        List<String> out = Main.run(g, "use ki_blast");
        assertTrue(out.contains("sound ellatix:ki_blast_shoot at (0.5, 64.0, 0.5)"), out.toString()); // heard by the caster too
        KiBlastEntity blast = all(g, KiBlastEntity.class).get(0);
        g.tick();
        // The blast moves 2.8 per tick along the look: it is 2.8 ahead after one tick and 5.6
        // after two, where it explodes on the zombie 5 ahead.
        assertEquals(eye.field_72449_c + 2.8, blast.func_226281_cx_(), 1e-4);
        assertTrue(blast.func_70089_S());
        g.tick();
        double dist = z.func_213303_ch().func_72438_d(eye.func_72441_c(0, 0, 5.6));
        assertFalse(blast.func_70089_S());
        assertEquals(1, hits.size());
        // Damage falls off linearly over 3 blocks from the point 5.6 ahead of the eye. A zombie
        // 1.5 away would take 20 × 0.5 = 10, and its health must drop by exactly that.
        assertEquals(20 * (1 - dist / 3), amount(0), 1e-4);
        assertEquals(20 - amount(0), z.func_110143_aJ(), 1e-4);
        assertTrue(z.func_213322_ci().field_72449_c < 0, "thrown back from the centre");
        assertEquals(8, ability(g, "ki_blast").cooldownComponent.getCooldown());
        // Each test also expects the saiyan_fruit_owner flag once an ability has been used.
        assertTrue(flag(g, "saiyan_fruit_owner"));

        // A zombie between two of the blast's places (2.8 and 5.6 ahead of the eye) is hit on the way.
        g = saiyan("0 0");
        // 4.2 ahead lies between the blast's places after the first and second ticks, so damage
        // here shows it catches targets it passes between ticks.
        z = zombie(g, 4.2, 0);
        Main.run(g, "use ki_blast");
        g.tick(2);
        assertTrue(all(g, KiBlastEntity.class).isEmpty());
        assertTrue(z.func_110143_aJ() < 20);
    }

    /** Shot at the ground it explodes on the block at once, ×1.5 with Kaioken; shot at the sky, after 60 ticks. */
    @Test
    void kiBlastOnABlockWithKaiokenAndAfter60Ticks() throws Exception {
        // Both runs look straight down at a zombie 2 ahead. hits was cleared only before the test,
        // so the plain run is index 0 and the Kaioken run index 1, and the second must be 1.5
        // times the first, for example 10 becoming 15.
        for (String bonus : Arrays.asList("", "kaioken")) {
            Game g = saiyan("0 0");
            MobEntity z = zombie(g, 2, 0);
            Main.run(g, "turn 0 90");
            if (!bonus.isEmpty()) Main.run(g, "use " + bonus);
            Main.run(g, "use ki_blast");
            g.tick();
            assertTrue(all(g, KiBlastEntity.class).isEmpty());
            assertTrue(z.func_110143_aJ() < 20);
        }
        assertEquals(2, hits.size());
        assertEquals(amount(0) * 1.5f, amount(1), 1e-4);

        // Aimed at the sky, the blast meets nothing. It must last 59 ticks and be gone on the
        // 60th, and that tick's output must include the listed sound.
        Game g = saiyan("0 -90");
        Main.run(g, "use ki_blast");
        KiBlastEntity blast = all(g, KiBlastEntity.class).get(0);
        g.tick(59);
        assertTrue(blast.func_70089_S());
        List<String> out = Main.run(g, "tick 1");
        assertFalse(blast.func_70089_S());
        assertTrue(out.stream().anyMatch(s -> s.startsWith("sound minecraft:field_187539_bb")), out.toString());
    }

    @Test
    void kiBeamHitsTheLineEvery10TicksFor60Ticks() throws Exception {
        Game g = saiyan("0 0");
        // Each 30-point hit is cancelled, so the 20-health zombies survive to be hit again.
        cancelHits = true;
        // near (5) and far (15) stand on the beam's line. aside is 8 ahead but 2.5 off it, and
        // beyond is 25 ahead; neither may be hit.
        MobEntity near = zombie(g, 5, 0), far = zombie(g, 15, 0), aside = zombie(g, 8, 2.5), beyond = zombie(g, 25, 0);
        List<String> out = Main.run(g, "use ki_beam");
        assertTrue(out.contains("sound ellatix:ki_beam_fire at (0.5, 64.0, 0.5)"), out.toString());
        KiBeamEntity beam = all(g, KiBeamEntity.class).get(0);
        g.tick(4);
        // After turning to 10, 5, one tick later the beam must carry those angles and sit at the
        // eye.
        Main.run(g, "turn 10 5");
        g.tick();
        assertEquals(10f, beam.getBeamYaw());
        assertEquals(5f, beam.getBeamPitch());
        assertEquals(0, g.player.func_174824_e(1f).func_72438_d(beam.func_213303_ch()), 1e-9);
        Main.run(g, "turn 0 0");
        // 4 + 1 + 54 = 59 ticks with the beam active; the 60th exhausts it, with a 200-tick
        // cooldown.
        g.tick(54);
        assertTrue(beam.isBeamActive());
        out = Main.run(g, "tick 1");
        assertTrue(out.contains("[chat to Dev] \u00e2\u0161\u00a1 Ki Beam: exhausted"), out.toString());
        assertFalse(flag(g, "ki_beam_active"));
        assertEquals(200, ability(g, "ki_beam").cooldownComponent.getCooldown());
        g.tick();
        assertFalse(beam.func_70089_S());

        // Hits fall at game times 10 through 50, every 10 ticks, so near and far take 5 each and
        // the total is 10. There is no hit at 60, the tick on which the beam ends.
        for (LivingEntity z : Arrays.asList(near, far)) {
            assertEquals(Arrays.asList(10L, 20L, 30L, 40L, 50L), hits.stream().filter(h -> h[0] == z)
                    .map(h -> (Long) h[2]).collect(Collectors.toList()));
        }
        assertEquals(10, hits.size());
        assertTrue(hits.stream().allMatch(h -> (Float) h[1] == 30f && h[0] != aside && h[0] != beyond));
        assertTrue(flag(g, "saiyan_fruit_owner"));
    }

    @Test
    void kiFistsToggleShowsParticles() throws Exception {
        Game g = saiyan("0 0");
        assertTrue(Main.run(g, "use ki_fists").contains("[chat to Dev] \u00e2\u0161\u00a1 Ki Fists: ON"));
        assertTrue(flag(g, "saiyan_ki_fists") && flag(g, "saiyan_fruit_owner"));
        // While on, each 10-tick run reports 6 particles; after OFF, a 10-tick run reports none.
        assertTrue(Main.run(g, "tick 10").contains("particles: minecraft:field_197614_g x6"));
        Main.run(g, "tick 10");
        assertTrue(Main.run(g, "use ki_fists").contains("[chat to Dev] \u00e2\u0161\u00a1 Ki Fists: OFF"));
        assertFalse(flag(g, "saiyan_ki_fists"));
        assertFalse(Main.run(g, "tick 10").stream().anyMatch(s -> s.startsWith("particles")));
    }

    @Test
    void kaiokenGivesStrengthWithItsAuraFor600Ticks() throws Exception {
        Game g = saiyan("0 0");
        Main.run(g, "use kaioken");
        AuraEntity aura = all(g, AuraEntity.class).get(0);
        assertEquals(AuraEntity.TYPE_KAIOKEN, aura.getAuraType());
        // Strength is refreshed to 40 ticks. At tick 39 it has 21 left, 19 after the refresh at
        // 20, and at tick 40 it is back to 40, with the aura at the moved player's position.
        g.tick(20);
        assertEquals(0, effect(g, Effects.field_76420_g).func_76458_c());
        g.tick(19);
        assertEquals(21, effect(g, Effects.field_76420_g).func_76459_b());
        g.player.func_70107_b(0.5, 64, -5);
        g.tick();
        assertEquals(40, effect(g, Effects.field_76420_g).func_76459_b());
        assertEquals(g.player.func_213303_ch(), aura.func_213303_ch());
        // At 599 ticks in total Kaioken and its aura are still active, and the 600th ends it with
        // a 2400-tick cooldown. The aura goes a tick later, and strength is gone by tick 620.
        g.tick(559);
        assertTrue(flag(g, "saiyan_kaioken") && aura.func_70089_S());
        assertTrue(Main.run(g, "tick 1").contains("[chat to Dev] \u00f0\u0178\u201d\u00b4 Kaioken: expired (120s cooldown)"));
        assertFalse(flag(g, "saiyan_kaioken"));
        assertEquals(2400, ability(g, "kaioken").cooldownComponent.getCooldown());
        g.tick();
        assertFalse(aura.func_70089_S());
        g.tick(19);
        assertNull(effect(g, Effects.field_76420_g));
        assertTrue(flag(g, "saiyan_fruit_owner"));
    }

    @Test
    void superSaiyanGivesStrengthAndResistanceAndEndsOnASecondUse() throws Exception {
        Game g = saiyan("0 0");
        Main.run(g, "use super_saiyan");
        assertTrue(flag(g, "saiyan_fruit_owner"));
        // Super Saiyan alone gives strength amplifier 1 and resistance amplifier 0. Adding Kaioken
        // raises strength to 2, and resistance shows 40 ticks left after the next 20.
        g.tick(20);
        assertEquals(1, effect(g, Effects.field_76420_g).func_76458_c());
        assertEquals(0, effect(g, Effects.field_76429_m).func_76458_c());
        Main.run(g, "use kaioken");
        g.tick(20);
        assertEquals(2, effect(g, Effects.field_76420_g).func_76458_c());
        assertEquals(40, effect(g, Effects.field_76429_m).func_76459_b());
        // The auras are listed as types 1 then 0. Ending Super Saiyan leaves only type 0 after one
        // tick.
        assertEquals(Arrays.asList(1, 0), all(g, AuraEntity.class).stream().map(AuraEntity::getAuraType).collect(Collectors.toList()));

        assertTrue(Main.run(g, "use super_saiyan").contains("[chat to Dev] SSJ: expired (120s cooldown)"));
        assertFalse(flag(g, "saiyan_ssj"));
        assertEquals(2400, ability(g, "super_saiyan").cooldownComponent.getCooldown());
        g.tick();
        assertEquals(Arrays.asList(0), all(g, AuraEntity.class).stream().map(AuraEntity::getAuraType).collect(Collectors.toList()));
    }

    @Test
    void secondUseEndsKaiokenAndTheBeamEarly() throws Exception {
        Game g = saiyan("0 0");
        Main.run(g, "use kaioken");
        Main.run(g, "use ki_beam");
        g.tick(5);
        Main.run(g, "use kaioken");
        Main.run(g, "use ki_beam");
        assertFalse(flag(g, "saiyan_kaioken") || flag(g, "ki_beam_active"));
        assertEquals(2400, ability(g, "kaioken").cooldownComponent.getCooldown());
        assertEquals(200, ability(g, "ki_beam").cooldownComponent.getCooldown());
        g.tick();
        assertTrue(all(g, AuraEntity.class).isEmpty() && all(g, KiBeamEntity.class).isEmpty());
    }

    @Test
    void saiyanFlightAtHalfSpeedWithItsParticlesAndNoHeightCap() throws Exception {
        Game g = saiyan("0 0");
        g.tick();
        assertTrue(g.player.field_71075_bZ.field_75101_c);
        // Half the 0.05 asserted for Limitless flight.
        assertEquals(0.025f, g.player.field_71075_bZ.func_75093_a(), 1e-6);
        assertEquals(Arrays.asList("Dev is flying"), Main.run(g, "fly"));
        Main.run(g, "rise 40"); // no height cap
        // Game time reads 3: the earlier single tick plus these two.
        assertEquals(Arrays.asList("2 tick(s) passed; game time 3", "particles: mineminenomi:goro_yellow x6"), Main.run(g, "tick 2"));
    }

    @Test
    void saiyanHungerAddsExhaustionEachTick() throws Exception {
        Game g = saiyan("0 0");
        g.tick(10);
        // 10 ticks give 0.10 exhaustion, which is 0.01 per tick.
        assertEquals(0.10f, g.player.func_71024_bL().getExhaustion(), 1e-5);
    }

    /** No exhaustion in creative or spectator mode, nor with no food and no saturation left. */
    @Test
    void saiyanHungerSkipsCreativeSpectatorAndStarving() throws Exception {
        // Three 5-tick spans run in turn: with field_75098_d set, with spectator set, then after
        // func_75114_a(0) and func_75119_b(0). Exhaustion must still be 0 after all 15 ticks.
        Game g = saiyan("0 0");
        FoodStats food = g.player.func_71024_bL();
        g.player.field_71075_bZ.field_75098_d = true;
        g.tick(5);
        g.player.field_71075_bZ.field_75098_d = false;
        g.player.spectator = true;
        g.tick(5);
        g.player.spectator = false;
        food.func_75114_a(0);
        food.func_75119_b(0);
        g.tick(5);
        assertEquals(0f, food.getExhaustion());
    }
}
