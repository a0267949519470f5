/*
 * Each test starts a fresh Game and either feeds text lines through Main.run and searches the
 * output, or calls Game's eat, use, hold, punch and tick directly and reads health, motion,
 * spawned entities, effects and persistent data. Damage is read as 20 minus the victim's remaining
 * health, so a zombie left at 18.0 took 2. punch builds a whole new Game for each call, so the
 * abilities stacked in one case never carry into the next.
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.ellatix.entity.BlackFlashEntity;
import com.ellatix.entity.KiBlastEntity;
import com.ellatix.entity.KiWaveEntity;

import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** The combat rules of LimitlessEventHandler, the three fruits and the Cleave Katana, as the game runs them. */
class CombatTest {

    /** A zombie two blocks ahead of Dev. */
    private static LivingEntity zombie(Game game) {
        // Spawned two blocks ahead of Dev, within reach of his punch.
        return (LivingEntity) game.spawn(game.player, "zombie", 2);
    }

    /** Damage a zombie takes from one punch by Dev after Dev is given and uses each ability, holding the item. */
    private static float punch(String held, String... abilities) throws Exception {
        // Each ability is eaten and then used, in the order given, before the item is held and the
        // zombie spawned.
        Game game = new Game();
        for (String a : abilities) {
            game.eat(game.player, a);
            game.use(game.player, a);
        }
        if (held != null) game.hold(game.player, held);
        LivingEntity zombie = zombie(game);
        game.punch(game.player);
        // A zombie starts at 20, so this is the damage of the single punch.
        return 20.0F - zombie.func_110143_aJ();
    }

    /**
     * Keeps world order, so get(0) is the first entity of that class spawned.
     */
    private static <T> List<T> all(Game game, Class<T> type) {
        return game.world.entities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void infinityCancelsAnArrowAndAMobButNotAnotherPlayersAbility() throws Exception {
        Game game = new Game();
        ServerPlayerEntity dev = game.player;
        Main.run(game, "eat infinity");
        Main.run(game, "use infinity");
        // An arrow, a zombie and another player's punch each hit Dev while Infinity is up, and all
        // three are cancelled, leaving him at full health.
        Main.run(game, "spawn arrow 2");
        List<String> out = Main.run(game, "tick 2");
        assertTrue(out.contains("hurt Dev by arrow: cancelled"), out.toString());
        Main.run(game, "spawn zombie 1");
        out = Main.run(game, "tick 20");
        assertTrue(out.contains("hurt Dev by mob: cancelled"), out.toString());
        Main.run(game, "spawn player Alex");
        out = Main.run(game, "as Alex punch");
        assertTrue(out.contains("hurt Dev by player: cancelled"), out.toString());
        assertEquals(20.0F, dev.func_110143_aJ());

        // Alex turns to face Dev before firing, and the limitless_ability damage type passes
        // Infinity: 300 damage takes Dev from 20 to 0.
        Main.run(game, "as Alex eat open");
        Main.run(game, "as Alex turn 180 0");
        out = Main.run(game, "as Alex use open");
        assertTrue(out.contains("hurt Dev by limitless_ability: 300.0 (health 0.0)"), out.toString());
    }

    @Test
    void infinityLetsFireAndExplosionsThrough() throws Exception {
        Game game = new Game();
        ServerPlayerEntity dev = game.player;
        game.eat(dev, "infinity");
        game.use(dev, "infinity");
        LivingEntity zombie = zombie(game);
        // Neither bypasses armour: the fire and explosion checks let them through.
        for (DamageSource src : Arrays.asList(DamageSource.field_76372_a, DamageSource.func_94539_a(zombie))) {
            float before = dev.func_110143_aJ();
            // Each hit must land and take exactly 2 health.
            assertTrue(dev.func_70097_a(src, 2.0F), src.func_76355_l());
            assertEquals(before - 2.0F, dev.func_110143_aJ(), src.func_76355_l());
        }
    }

    @Test
    void hakiPunchIsABlackFlash() throws Exception {
        Game game = new Game();
        Main.run(game, "eat haki");
        Main.run(game, "use haki");
        LivingEntity zombie = zombie(game);
        List<String> out = Main.run(game, "punch");

        // 18.0 means the haki punch dealt 2.
        assertEquals(18.0F, zombie.func_110143_aJ());
        assertTrue(out.contains("[chat to Dev] \u00e2\u0153\u00a6 Black Flash!"), out.toString());
        assertTrue(out.contains("sound minecraft:field_187539_bb at (0.5, 64.0, 0.5)"), out.toString());
        assertTrue(out.contains("sound minecraft:field_187752_dd at (0.5, 64.0, 0.5)"), out.toString());
        BlackFlashEntity flash = all(game, BlackFlashEntity.class).get(0);
        // The flash is placed at the zombie's position raised by half its func_213302_cg value.
        assertEquals(zombie.func_213303_ch().func_72441_c(0, zombie.func_213302_cg() * 0.5, 0), flash.func_213303_ch());
    }

    @Test
    void kiFistsPunchDoublesLaunchesAndSpawnsAKiWave() throws Exception {
        Game game = new Game();
        Main.run(game, "eat ki_fists");
        Main.run(game, "use ki_fists");
        LivingEntity zombie = zombie(game);
        List<String> out = Main.run(game, "punch");

        // The ki_fists punch deals 2 and sets the zombie's motion to (1.8, 0.45); the wave is
        // spawned 0.3 above the zombie's y.
        assertEquals(18.0F, zombie.func_110143_aJ());
        Vector3d m = zombie.func_213322_ci();
        assertEquals(1.8, m.field_72450_a, 1e-9);
        assertEquals(0.45, m.field_72448_b, 1e-9);
        assertTrue(zombie.field_70133_I);
        KiWaveEntity wave = all(game, KiWaveEntity.class).get(0);
        assertEquals(zombie.func_226278_cu_() + 0.3, wave.func_226278_cu_(), 1e-9);
        assertTrue(out.contains("particles: ellatix:energy_burst x1"), out.toString());
        Main.run(game, "frame");
        // The ki wave's quads turn their front faces toward Dev.
        ClientRenderTest.facesDev(ClientRenderTest.drawn(game, "ki_wave.png"));
        game.tick();
        // One tick of that motion carries the zombie past x 3.0 and above y 64.0.
        assertTrue(zombie.func_226277_ct_() > 3.0 && zombie.func_226278_cu_() > 64.0);
    }

    @Test
    void kaiokenAndSuperSaiyanMultiplyAndStack() throws Exception {
        // One bare punch deals 1, and kaioken and super_saiyan each multiply it by 1.5, so both
        // give 2.25; 9.0 = 4 × 2.25, the 4 being haki together with ki_fists.
        assertEquals(1.5F, punch(null, "kaioken"));
        assertEquals(1.5F, punch(null, "super_saiyan"));
        assertEquals(2.25F, punch(null, "kaioken", "super_saiyan"));
        assertEquals(9.0F, punch(null, "haki", "ki_fists", "kaioken", "super_saiyan"));
    }

    @Test
    void anItemInHandOrAnIndirectHitIsNoFistHit() throws Exception {
        // The katana deals 12 whether or not haki and ki_fists are on, since they count only for
        // fist hits; holding the limitless item gives the bare 1. Kaioken still applies to the
        // katana: 12 × 1.5 = 18.
        assertEquals(12.0F, punch("cleave_katana", "haki", "ki_fists"));
        assertEquals(1.0F, punch("limitless", "haki", "ki_fists"));
        assertEquals(18.0F, punch("cleave_katana", "kaioken"));

        // An ability's hit with an empty hand: the blast deals it, not Dev's fist.
        Game game = new Game();
        ServerPlayerEntity dev = game.player;
        for (String a : Arrays.asList("haki", "ki_fists", "ki_blast")) game.eat(dev, a);
        game.use(dev, "haki");
        game.use(dev, "ki_fists");
        MobEntity zombie = (MobEntity) zombie(game);
        zombie.func_94061_f(true);
        // Looking straight down makes the blast burst right beside Dev and the zombie.
        Main.run(game, "turn 0 90");
        game.use(dev, "ki_blast");
        KiBlastEntity blast = all(game, KiBlastEntity.class).get(0);
        game.tick();
        assertFalse(blast.func_70089_S());
        double d = zombie.func_213303_ch().func_72438_d(blast.func_213303_ch());
        // Blast damage falls linearly from 20 at the centre to 0 at 3 blocks: at d = 1.5 the
        // zombie keeps 20 - 20 × 0.5 = 10.
        assertEquals(20 - 20 * (1 - d / 3), zombie.func_110143_aJ(), 1e-4);
        // The blast, not Dev's fist, dealt the hit, so neither the haki flash nor the ki wave nor
        // the Black Flash chat appears.
        assertTrue(all(game, BlackFlashEntity.class).isEmpty());
        assertTrue(all(game, KiWaveEntity.class).isEmpty());
        assertTrue(dev.chatLog.stream().noneMatch(s -> s.contains("Black Flash!")));
    }

    @Test
    void saiyanExhaustionAndLimitlessNightVisionOverTicks() throws Exception {
        Game game = new Game();
        ServerPlayerEntity dev = game.player;
        game.eat(dev, "ki_fists");
        game.use(dev, "ki_fists");
        // No exhaustion through tick 19; 0.04 is added on tick 20.
        game.tick(19);
        assertEquals(0.0F, dev.func_71024_bL().getExhaustion());
        game.tick();
        assertEquals(0.04F, dev.func_71024_bL().getExhaustion(), 1e-6);

        game.eat(dev, "limitless");
        // The owner mark appears on the 80th tick after eating, not the 79th; night vision is
        // first given 20 ticks later, with a full 200 ticks.
        game.tick(79);
        assertFalse(dev.getPersistentData().func_74767_n("limitless_fruit_owner"));
        game.tick();
        assertTrue(dev.getPersistentData().func_74767_n("limitless_fruit_owner"));
        assertFalse(dev.func_70644_a(Effects.field_76439_r));
        game.tick(20);
        assertEquals(200, dev.func_70660_b(Effects.field_76439_r).func_76459_b());
    }

    @Test
    void aPlayerWithoutTheLimitlessFruitIsNoOwner() throws Exception {
        Game game = new Game();
        ServerPlayerEntity alex = game.login("Alex", 0);
        game.eat(alex, "saiyan");
        // Both marks are forced on by hand; 120 ticks later neither player holds the fruit, so
        // both marks are cleared again.
        game.player.getPersistentData().func_74757_a("limitless_fruit_owner", true);
        alex.getPersistentData().func_74757_a("limitless_fruit_owner", true);
        game.tick(120);
        for (ServerPlayerEntity p : Arrays.asList(game.player, alex)) {
            assertFalse(p.getPersistentData().func_74767_n("limitless_fruit_owner"));
            // given at tick 60 while the mark still stood, not renewed at tick 120
            assertEquals(140, p.func_70660_b(Effects.field_76439_r).func_76459_b());
        }
    }

    @Test
    void eatingAFruitStoresItAndGivesItsAbilities() throws Exception {
        Game game = new Game();
        // Each row holds the fruit id, its display name and the expected ability names,
        // comma-joined in the order they were given.
        String[][] fruits = {
            {"limitless", "Limitless", "Infinity, Lapse: Blue, Maximum Blue, Reversal: Red, Hollow Purple, "
                    + "Domain Expansion: Infinite Void, Black Flash, RCT, Limitless Flight, Infinite Perception, Cursed Energy Scan"},
            {"saiyan", "Saiyan", "Ki Blast, Ki Beam, Ki Imbued Fists, Kaioken, Super Saiyan, Saiyan Flight, Saiyan Metabolism"},
            {"shrine", "Shrine", "Cleave, Dismantle, Spiderweb, Fuga, World Cutting Slash, Malevolent Shrine"}};
        for (String[] f : fruits) {
            // A new level-0 player for each fruit, so one fruit's abilities never mix with
            // another's.
            ServerPlayerEntity p = game.login("Eater" + f[1], 0);
            // The first output line of the eat command names the eater and the fruit.
            assertEquals("Eater" + f[1] + " ate " + f[1], Main.run(game, "as Eater" + f[1] + " eat " + f[0]).get(0));
            AkumaNoMiItem fruit = DevilFruitCapability.get(p).getDevilFruitItem();
            assertSame(game.item(f[0]), fruit);
            assertEquals(f[1], fruit.getDevilFruitName());
            // The ability names must match in order, not just as a set.
            assertEquals(f[2], AbilityDataCapability.get(p).getAbilities().stream()
                    .map(a -> a.getCore().getName()).collect(Collectors.joining(", ")));
        }
    }
}
