/*
 * Each test builds a fresh Game, drives it through Main.run with the lines a player would issue
 * (commands, steering, ticks, key and button presses) and then checks BoatData on the server, its
 * client mirror BoatData.clientUnlockedBoats, chat logs, the packet log of
 * LimitlessNetwork.CHANNEL, the open screen and boat positions. run and deployInPool chain those
 * lines, and boats finds the boat entities afterwards. clientUnlockedBoats is static and outlives
 * a Game, so a test that relies on it first overwrites it or asserts its starting value.
 */
package com.ellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import com.ellatix.boat.BoatData;
import com.ellatix.boat.BoatType;
import com.ellatix.client.BoatGarageScreen;
import com.ellatix.entity.BaseBoatEntity;
import com.ellatix.network.CDeployBoatPacket;
import com.ellatix.network.LimitlessNetwork;

import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** Boats as a player meets them: /grantboat, the login sync, the garage, Deploy, riding, idling and saving. */
class BoatTest {

    /**
     * The y a boat settles at on the pool's water, checked to 1e-6: 63 + 8/9 ≈ 63.8889.
     */
    private static final double SURFACE = 63 + 8.0 / 9.0;

    /**
     * Lines run in the given order, and their outputs are joined into one list, so an assertion
     * can search everything the sequence printed.
     */
    private static List<String> run(Game game, String... lines) {
        List<String> out = new java.util.ArrayList<>();
        for (String line : lines) out.addAll(Main.run(game, line));
        return out;
    }

    /**
     * Keeps world order; tests that expect a single boat take get(0), which throws if none was
     * spawned.
     */
    private static List<BaseBoatEntity> boats(Game game) {
        return game.world.entities().stream().filter(e -> e instanceof BaseBoatEntity)
                .map(e -> (BaseBoatEntity) e).collect(Collectors.toList());
    }

    /** Grants the boat, walks Dev into the pool (x 3.74) and presses its Deploy button in the garage. */
    private static BaseBoatEntity deployInPool(Game game, String id) {
        // Fifteen ticks of forward steering carry Dev into the pool before stopping, so the Deploy
        // click finds water under him; button 1 is the garage's Deploy button.
        run(game, "/grantboat Dev " + id, "steer 1 0", "tick 15", "steer 0 0", "key garage", "button 1");
        return boats(game).get(0);
    }

    @Test
    void grantUnlocksSyncsTellsAndSuggests() throws Exception {
        Game game = new Game();
        List<String> out = run(game, "/grantboat Dev sloop");

        assertTrue(BoatData.hasBoat(game.player, "sloop"));
        assertEquals(new HashSet<>(Arrays.asList("sloop")), BoatData.clientUnlockedBoats);
        assertTrue(out.contains("Granted Wooden Sloop to Dev."), out.toString());
        assertTrue(game.player.chatLog.get(0).endsWith("You unlocked: Wooden Sloop!"));
        assertTrue(out.contains("(command returned 1)"));
        // Permission level 4 is enough to complete the command; the suggestions list every boat
        // id, in the same order the unknown-id error lists them.
        CommandSource op = new CommandSource(game.player, game.world, 4);
        assertEquals(Arrays.asList("sloop", "galleon", "raft"), game.dispatcher.suggest("grantboat Dev ", op));
    }

    @Test
    void unknownIdIsRefusedAndAnOwnedBoatChangesNothing() throws Exception {
        Game game = new Game();
        List<String> out = run(game, "/grantboat Dev yacht");
        assertTrue(out.contains("[error] Unknown boat type \"yacht\". Valid: sloop, galleon, raft"), out.toString());
        assertTrue(out.contains("(command returned 0)"));
        assertTrue(BoatData.getUnlocked(game.player).isEmpty());

        run(game, "/grantboat Dev raft");
        // Snapshot of the packets sent so far: granting a boat Dev already owns must add none.
        int sent = LimitlessNetwork.CHANNEL.log.size();
        out = run(game, "/grantboat Dev raft");
        assertTrue(out.contains("Dev already owns the Bamboo Raft."), out.toString());
        assertEquals(sent, LimitlessNetwork.CHANNEL.log.size());
        // serialize still yields only "raft", so the duplicate grant added no second entry.
        assertEquals("raft", BoatData.serialize(game.player));
    }

    @Test
    void belowLevelThreeCannotRunOrCompleteIt() throws Exception {
        Game game = new Game();
        // Level 2 is below the command's level 3, so it is reported as unknown and nothing is
        // suggested.
        ServerPlayerEntity alex = game.login("Alex", 2);
        List<String> out = run(game, "as Alex /grantboat Dev raft");
        assertTrue(out.get(0).startsWith("[error] Unknown command"), out.toString());
        assertFalse(BoatData.hasBoat(game.player, "raft"));
        assertTrue(game.dispatcher.suggest("grantboat Dev ", new CommandSource(alex, game.world, 2)).isEmpty());
    }

    @Test
    void loginSyncsTheServerList() throws Exception {
        // The stale set is put in place before the Game exists; the Game's own login of Dev is
        // expected to replace it with his empty list.
        BoatData.clientUnlockedBoats = new HashSet<>(Arrays.asList("stale"));
        Game game = new Game();
        assertTrue(BoatData.clientUnlockedBoats.isEmpty());

        BoatData.unlock(game.player, "raft");
        BoatData.unlock(game.player, "galleon");
        // Posting the login event again after two unlocks pushes the server list to the client
        // set, replacing it in full.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player));
        assertEquals(new HashSet<>(Arrays.asList("raft", "galleon")), BoatData.clientUnlockedBoats);
    }

    @Test
    void keyOpensTheGarageWithOwnedAndLockedCards() throws Exception {
        Game game = new Game();
        run(game, "/grantboat Dev galleon", "key garage");

        assertInstanceOf(BoatGarageScreen.class, game.mc.field_71462_r);
        // The garage opens without pausing the game.
        assertFalse(game.mc.paused());
        List<String> drawn = game.mc.field_71462_r.draw();
        String all = String.join("\n", drawn);
        assertTrue(all.contains("\"Grand Galleon\"") && all.contains("\"Speed: 187%\""), all);
        assertTrue(all.contains("#FF5C3A1E"), all);
        // With only the galleon owned, the other two of the three boat types draw as locked cards,
        // each with a "???" name and a "Locked" label, and only the owned card has a button.
        assertEquals(2, drawn.stream().filter(s -> s.contains("\"???\"")).count());
        assertEquals(2, drawn.stream().filter(s -> s.contains("\"Locked\"")).count());
        assertEquals(1, game.mc.field_71462_r.buttons().size());
    }

    @Test
    void deployButtonSpawnsTheBoatOnTheWaterAndClosesTheScreen() throws Exception {
        Game game = new Game();
        BaseBoatEntity boat = deployInPool(game, "sloop");

        assertNull(game.mc.field_71462_r);
        assertEquals(BoatType.SLOOP, boat.getBoatType());
        // In the pool the boat spawns at Dev's own x and z, on the water surface.
        assertEquals(game.player.func_226277_ct_(), boat.func_226277_ct_(), 1e-9);
        assertEquals(game.player.func_226281_cx_(), boat.func_226281_cx_(), 1e-9);
        assertEquals(SURFACE, boat.func_226278_cu_(), 1e-6);
        assertTrue(game.player.chatLog.get(game.player.chatLog.size() - 1).endsWith("Wooden Sloop deployed!"));

        // From the shore (x 0.5) the boat goes on the water found 3 blocks ahead.
        game = new Game();
        run(game, "/grantboat Dev sloop", "key garage", "button 1");
        boat = boats(game).get(0);
        assertEquals(3.5, boat.func_226277_ct_(), 1e-9);
        assertEquals(0.5, boat.func_226281_cx_(), 1e-9);
    }

    @Test
    void deployRefusesABoatNotOwnedAndASpotWithoutWater() throws Exception {
        Game game = new Game();
        // Sent straight to the server with nothing granted, so the server check alone refuses it.
        LimitlessNetwork.CHANNEL.sendToServer(new CDeployBoatPacket("galleon"));
        assertEquals("You haven't unlocked that boat.", game.player.chatLog.get(0));

        // Turning 90 points Dev away from the pool, so deploying finds no water and no boat is
        // spawned.
        run(game, "/grantboat Dev sloop", "turn 90 0", "key garage", "button 1");
        assertEquals("No water nearby to deploy the boat!", game.player.chatLog.get(game.player.chatLog.size() - 1));
        assertTrue(boats(game).isEmpty());
    }

    @Test
    void rightClickMountsAndTheDriverSteersOnTheSurface() throws Exception {
        Game game = new Game();
        BaseBoatEntity boat = deployInPool(game, "galleon");
        double x0 = boat.func_226277_ct_(), z0 = boat.func_226281_cx_();
        run(game, "ride");
        assertSame(game.player, boat.func_184179_bs());

        run(game, "steer 1 0", "tick 4");
        // The driver moves 0.28 per tick along x, so four ticks give x0 + 1.12.
        assertEquals(x0 + 4 * 0.28, boat.func_226277_ct_(), 1e-6);
        run(game, "steer 0 1", "tick 1");
        // One tick of sideways steering moves z by -0.28 × 0.6 = -0.168, while the boat stays at
        // the surface height.
        assertEquals(z0 - 0.28 * 0.6, boat.func_226281_cx_(), 1e-6);
        assertEquals(SURFACE, boat.func_226278_cu_(), 1e-6);
        // The rider sits 0.3 behind the boat's x and 0.6 above the surface.
        assertEquals(boat.func_226277_ct_() - 0.3, game.player.func_226277_ct_(), 1e-6);
        assertEquals(SURFACE + 0.6, game.player.func_226278_cu_(), 1e-6);
        // Being ridden keeps the idle counter at zero.
        assertEquals(0, boat.getTicksUnridden());

        ServerPlayerEntity alex = game.login("Alex", 0);
        // A second player's interaction with the occupied boat passes without mounting.
        assertEquals(ActionResultType.PASS, alex.func_190775_a(boat, Hand.MAIN_HAND));
    }

    @Test
    void anIdleBoatIsSavedAndGoesAwayAfter3000Ticks() throws Exception {
        Game game = new Game();
        BaseBoatEntity boat = deployInPool(game, "raft");
        // After 2999 idle ticks the boat is still alive; the next tick, its 3000th, removes it.
        run(game, "tick 2999");
        assertTrue(boat.func_70089_S());

        // A fresh entity of the same type, loaded from the boat's saved NBT, carries back both the
        // type and the idle count of 2999.
        BaseBoatEntity copy = (BaseBoatEntity) boat.func_200600_R().func_200721_a(game.world);
        copy.func_70020_e(boat.func_189511_e(new CompoundNBT()));
        assertEquals(BoatType.RAFT, copy.getBoatType());
        assertEquals(2999, copy.getTicksUnridden());

        run(game, "tick");
        assertFalse(boat.func_70089_S());
        assertTrue(boats(game).isEmpty());
    }
}
