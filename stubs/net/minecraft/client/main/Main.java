// Stand-in for Minecraft 1.16.5's client start: sets the game going and reads typed lines from standard input,
// one action of a player a line, printing what comes back.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Hand;

public class Main {
    static final String HELP = String.join("\n",
            "Actions (as Dev unless 'as <name>' comes first):",
            "  /<command>              a chat command, e.g. /grantboat Dev sloop",
            "  /<part of a command><Tab>  the completions Tab offers there, e.g. printf '/grantboat Dev \\t\\n'",
            "  eat <fruit|ability>     eat limitless|saiyan|shrine, or be given an ability, e.g. eat open",
            "  use <ability>           press an ability's key, e.g. use blue",
            "  tick [n]                let n ticks pass (default 1)",
            "  spawn zombie|arrow [d]  a zombie d blocks ahead (default 3), or an arrow flying at the player",
            "  spawn player <name>     a second player logs in",
            "  as <name> <action>      do an action as another player",
            "  punch                   punch the nearest creature",
            "  hold <item|empty>       e.g. hold cleave_katana",
            "  turn <yaw> <pitch>      look that way (yaw 0 = +z, -90 = +x; pitch 90 = down)",
            "  key <name>              press a key binding, e.g. key garage",
            "  button <n>              press the n-th button of the open screen (from 1)",
            "  ride                    right-click the nearest thing that is not living, e.g. a boat",
            "  steer <forward> <strafe>  walk, or steer the boat ridden, e.g. steer 1 0",
            "  fly                     double-tap jump: start or stop flying, if the player may fly",
            "  rise <n>                hold jump (or sneak, n < 0) while flying: go up n blocks, e.g. rise 30",
            "  frame                   render one frame",
            "  show                    health, effects, flags, abilities, cooldowns, entities around",
            "  block <x> <y> <z>       the block at that place (as the debug screen shows it), e.g. block 20 64 0",
            "  quit");

    /**
     * The args are ignored here, unlike Minecraft's own client Main, which parses its launch
     * options from them; this one takes its actions line by line from standard input instead.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        org.apache.logging.log4j.core.config.Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        Game game = new Game();
        for (String line : game.world.drainLog()) out.println(line);
        out.println("World ready. " + Game.LOCAL_PLAYER + " logged in. Type 'help' for the actions.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.replaceAll("^\\s+|[ \\r\\n]+$", ""); // a trailing Tab (and the space before it) stays
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit") || line.equals("exit")) break;
            out.println("> " + line);
            for (String s : run(game, line)) out.println(s);
        }
    }

    /** Carries out one typed line and returns what came back. */
    public static List<String> run(Game game, String line) {
        List<String> out = new ArrayList<>();
        Map<PlayerEntity, Integer> chatSeen = new LinkedHashMap<>();
        for (ServerPlayerEntity p : game.players.values()) chatSeen.put(p, p.chatLog.size());
        try {
            act(game, game.player, line, out);
        } catch (RuntimeException e) {
            out.add("[error] " + e);
        }
        for (ServerPlayerEntity p : game.players.values()) {
            List<String> chat = p.chatLog;
            for (int i = chatSeen.getOrDefault(p, 0); i < chat.size(); i++) {
                out.add("[chat to " + p.func_200200_C_().getString() + "] " + chat.get(i));
            }
        }
        out.addAll(summarise(game.world.drainLog()));
        return out;
    }

    private static void act(Game game, ServerPlayerEntity p, String line, List<String> out) {
        if (line.startsWith("/") && line.indexOf('\t') > 0) {
            out.add("suggestions: " + String.join(", ", game.dispatcher.suggest(line.substring(1, line.indexOf('\t')), game.source(p))));
            return;
        }
        if (line.startsWith("/")) {
            out.addAll(game.command(p, line));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "help": out.add(HELP); break;
            case "eat": out.add(game.eat(p, w[1])); break;
            case "use": {
                xyz.pixelatedw.mineminenomi.api.abilities.Ability held = (xyz.pixelatedw.mineminenomi.api.abilities.Ability) Game.ability(p, w[1]);
                if (held.isOnCooldown()) out.add(held + ": still cooling down, nothing happens");
                held.use(p);
                break;
            }
            case "tick": {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                game.tick(n);
                out.add(n + " tick(s) passed; game time " + game.world.func_82737_E());
                break;
            }
            case "spawn":
                if (w[1].equals("player")) {
                    game.login(w[2], 0);
                    out.add(w[2] + " logged in");
                } else {
                    Entity e = game.spawn(p, w[1], w.length > 2 ? Double.parseDouble(w[2]) : 3.0);
                    out.add("spawned " + e);
                }
                break;
            case "as": {
                ServerPlayerEntity other = game.players.get(w[1]);
                if (other == null) throw new IllegalArgumentException("No player " + w[1]);
                act(game, other, line.substring(line.indexOf(w[1]) + w[1].length()).replaceFirst("^\\s+", ""), out);
                break;
            }
            case "punch": game.punch(p); break;
            case "hold": game.hold(p, w[1]); out.add(p.func_200200_C_().getString() + " holds " + p.func_184614_ca()); break;
            case "turn":
                p.field_70177_z = Float.parseFloat(w[1]);
                p.field_70125_A = w.length > 2 ? Float.parseFloat(w[2]) : 0;
                game.syncClient();
                break;
            case "key": game.pressKey(w[1]); out.add("screen: " + game.mc.field_71462_r); break;
            case "button": game.pressButton(Integer.parseInt(w[1])); out.add("screen: " + game.mc.field_71462_r); break;
            case "ride": {
                // Of the things that are not living, a boat is the only one a player rides.
                Entity thing = game.nearest(p, e -> !(e instanceof LivingEntity), 8.0);
                if (thing == null) throw new IllegalArgumentException("Nothing to ride within reach");
                out.add("right-click " + thing + ": " + p.func_190775_a(thing, Hand.MAIN_HAND));
                break;
            }
            case "steer":
                p.field_191988_bg = Float.parseFloat(w[1]);
                p.field_70702_br = w.length > 2 ? Float.parseFloat(w[2]) : 0;
                break;
            case "fly":
                if (!p.field_71075_bZ.field_75101_c) throw new IllegalArgumentException(p.func_200200_C_().getString() + " may not fly");
                p.field_71075_bZ.field_75100_b = !p.field_71075_bZ.field_75100_b;
                out.add(p.func_200200_C_().getString() + (p.field_71075_bZ.field_75100_b ? " is flying" : " stopped flying"));
                break;
            case "rise": {
                if (!p.field_71075_bZ.field_75100_b) throw new IllegalArgumentException(p.func_200200_C_().getString() + " is not flying");
                p.func_213315_a(net.minecraft.entity.MoverType.SELF, new net.minecraft.util.math.vector.Vector3d(0, Double.parseDouble(w[1]), 0));
                game.syncClient();
                out.add(String.format("%s is at y %.1f", p.func_200200_C_().getString(), p.func_226278_cu_()));
                break;
            }
            case "frame": game.syncClient(); out.addAll(game.mc.renderFrame(1.0F)); break;
            case "show": out.add(game.describe(p)); break;
            case "block": {
                net.minecraft.util.math.BlockPos pos = new net.minecraft.util.math.BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                out.add("block at " + pos + ": " + game.world.func_180495_p(pos));
                break;
            }
            default: throw new IllegalArgumentException("Unknown action '" + w[0] + "' (try help)");
        }
    }

    private static final Pattern PARTICLE = Pattern.compile("^particle (\\S+) x(\\d+) at .*");

    /** Particles are counted by type; everything else is printed as it came. */
    static List<String> summarise(List<String> log) {
        List<String> out = new ArrayList<>();
        Map<String, Integer> particles = new LinkedHashMap<>();
        for (String s : log) {
            Matcher m = PARTICLE.matcher(s);
            if (m.matches()) particles.merge(m.group(1), Integer.parseInt(m.group(2)), Integer::sum);
            else out.add(s);
        }
        if (!particles.isEmpty()) {
            List<String> parts = new ArrayList<>();
            particles.forEach((k, v) -> parts.add(k + " x" + v));
            out.add("particles: " + String.join(", ", parts));
        }
        return out;
    }
}
