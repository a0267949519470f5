package com.ellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.ellatix.init.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.BufferBuilder.Vertex;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.particles.BasicParticleType;

import org.junit.jupiter.api.Test;

/** What the client draws, from the start's frame action on worlds set up through the start's actions. */
class ClientRenderTest {

    /**
     * Builds a fresh Game and runs each line in order, discarding output.
     */
    static Game game(String... lines) throws Exception {
        Game g = new Game();
        for (String l : lines) Main.run(g, l);
        return g;
    }

    /** Renders a frame; returns its lines. */
    static List<String> frame(Game g) { return Main.run(g, "frame"); }

    /** The vertices the last frame drew with the texture (or render type) named. */
    static List<Vertex> drawn(Game g, String name) {
        List<Vertex> out = new ArrayList<>();
        // Takes vertices from every drawn batch whose type name contains name, so a name matching
        // several types merges them.
        for (IRenderTypeBuffer.Impl.Batch b : g.mc.func_228019_au_().func_228487_b_().drawn())
            if (b.type.toString().contains(name)) out.addAll(b.vertices);
        return out;
    }

    static List<String> with(List<String> lines, String part) {
        return lines.stream().filter(l -> l.contains(part)).collect(Collectors.toList());
    }

    /** The particles the frame lists at (0.5, 200, 0.5), without their place. */
    static List<String> spawned(Game g) {
        // Only lines at exactly this point, printed with two decimals, are kept; prefix and
        // position are stripped.
        return with(frame(g), " at (0.50, 200.00, 0.50)").stream()
                .map(l -> l.replace("particle ellatix:", "").replace(" at (0.50, 200.00, 0.50)", "")).collect(Collectors.toList());
    }

    static double[] d(Vertex a, Vertex b) { return new double[] { b.x - a.x, b.y - a.y, b.z - a.z }; }

    static void near(double[] expected, double[] actual) {
        // Compares each of the three components within 1e-3.
        for (int i = 0; i < 3; i++) assertEquals(expected[i], actual[i], 1e-3, Arrays.toString(actual));
    }

    /** Each quad's front face (counter-clockwise as seen) turns toward Dev, who looks toward +x. */
    static void facesDev(List<Vertex> v) {
        // Works in groups of 4 vertices, so the list size must be a multiple of 4. The x part of
        // the cross product of two edges from the first vertex must be negative: the face points
        // toward -x, where Dev stands.
        for (int q = 0; q < v.size(); q += 4) {
            double[] a = d(v.get(q), v.get(q + 1)), b = d(v.get(q), v.get(q + 2));
            assertTrue(a[1] * b[2] - a[2] * b[1] < 0, "quad " + q / 4 + " shows its back");
        }
    }

    @Test
    void orbsPickTheirSpriteFrameByAge() throws Exception {
        Game g = game("eat limitless", "use blue", "tick 3");
        frame(g);
        List<Vertex> v = drawn(g, "blue_orb.png");
        // 12 vertices make 3 quads.
        assertEquals(12, v.size());
        // Age 3 + 1: frame 0 of 5 (v 0 to 0.2); the outer quad is 2.4 across, pulsing, facing the camera (toward +x).
        assertEquals(0.2F, v.get(0).v, 1e-6);
        assertEquals(0F, v.get(3).v, 1e-6);
        // With sin(0.8) about 0.717, the side is 2.4 × 1.043, about 2.503.
        double side = 2.4 * (1 + 0.06 * Math.sin(0.8));
        assertEquals(side, Math.hypot(d(v.get(0), v.get(1))[1], d(v.get(0), v.get(1))[2]), 1e-4);
        assertEquals(0, d(v.get(0), v.get(2))[0], 1e-6);
        assertEquals(Arrays.asList(0, 30, 160, 55), Arrays.asList(v.get(0).r, v.get(0).g, v.get(0).b, v.get(0).a));
        Main.run(g, "tick 6");
        frame(g);
        // v 0.6 is the lower edge of frame 2, which spans v 0.4 to 0.6.
        assertEquals(0.6F, drawn(g, "blue_orb.png").get(0).v, 1e-6);
    }

    @Test
    void beamRunsTwentyBlocksAlongItsSyncedLookWhileActive() throws Exception {
        Game g = game("eat ki_beam", "turn -60 20", "use ki_beam", "tick 1");
        frame(g);
        List<Vertex> v = drawn(g, "ki_beam.png");
        // 6 quads. Yaw -60 and pitch 20 give an edge of about (16.276, -6.840, 9.397) blocks.
        assertEquals(24, v.size());
        double c = Math.cos(Math.toRadians(20));
        near(new double[] { 20 * c * Math.sin(Math.toRadians(60)), -20 * Math.sin(Math.toRadians(20)),
                20 * c * Math.cos(Math.toRadians(60)) }, d(v.get(1), v.get(2)));
        // Using the beam again ends it, after which it is reported as not rendered.
        Main.run(g, "use ki_beam");
        assertEquals(1, with(frame(g), "ki_beam at (0.00, 0.00, 0.00): not rendered").size());
        // Its sound (ellatix:ki_beam_fire), like every texture and particle definition drawn so far, resolved.
        assertTrue(Minecraft.errors().stream().noneMatch(e -> e.startsWith("Missing")), Minecraft.errors().toString());
    }

    @Test
    void auraTakesItsTextureAndColourFromItsType() throws Exception {
        Game g = game("eat saiyan", "use kaioken", "tick 12");
        assertEquals(1, with(frame(g), "render type aura_add texture ellatix:textures/entity/aura_kaioken.png").size());
        Vertex k = drawn(g, "aura_kaioken.png").get(0);
        assertEquals(Arrays.asList(255, 71, 0), Arrays.asList(k.r, k.g, k.b));
        // Using kaioken again ends it, so its texture must be absent once super_saiyan runs.
        Main.run(g, "use kaioken");
        Main.run(g, "use super_saiyan");
        Main.run(g, "tick 12");
        assertTrue(frame(g).stream().noneMatch(l -> l.contains("aura_kaioken")));
        Vertex s = drawn(g, "aura_ssj.png").get(0);
        assertEquals(Arrays.asList(255, 224, 12), Arrays.asList(s.r, s.g, s.b));
    }

    @Test
    void slashesTakeTheirShapeFromTypeAndOrientation() throws Exception {
        Game g = game("eat shrine", "use cleave", "tick 2");
        frame(g);
        List<Vertex> v = drawn(g, "sukuna_slash.png");
        near(new double[] { 0, 0, -0.14 }, d(v.get(0), v.get(1)));  // Cleave: tall and thin
        near(new double[] { 0, 14.7, 0 }, d(v.get(1), v.get(2)));
        g = game("eat shrine", "use world_cutting", "tick 2");
        frame(g);
        v = drawn(g, "sukuna_slash.png");                          // World cut: 8 wide, 3 tall, turned a quarter
        near(new double[] { 0, 4.2, 0 }, d(v.get(0), v.get(1)));
        near(new double[] { 0, 0, 11.2 }, d(v.get(1), v.get(2)));
        g = game("eat shrine", "use spiderweb", "tick 2");
        frame(g);
        List<Vertex> web = drawn(g, "abilities/spiderweb.png");     // Web tiles: flat on the ground
        // 65 tiles of 8 vertices each, 520 in all, all at one y.
        assertEquals(65 * 8, web.size());
        assertTrue(web.stream().allMatch(x -> Math.abs(x.y - web.get(0).y) < 1e-6));
    }

    @Test
    void boatFugaAndDomainIconDrawTheirModels() throws Exception {
        Game g = game("/grantboat Dev sloop", "key garage", "button 1", "eat fuga", "use fuga", "eat domain_expansion",
                "use domain_expansion", "tick 1");
        List<String> out = frame(g);
        // LaprasBoatModel is in pixels with y down; BoatRenderer flips it upright and lifts it 1.5 blocks, so a
        // point y pixels down lands 1.5 - y/16 above the boat. The root's pivot is (0, 24, -6). Lowest is
        // cube_r2's flipper, pivoted at 24 - 1.5 and turned 180 degrees, reaching 2.5 below that (y 25); highest
        // is the box from -31 off the root (y -7). Across, the side boxes run from x -13 to 13; along, from
        // z -14 - 6 = -20 to 28 - 6 = 22. The bob (at most 0.03) is near 0 at tick 1.
        List<Double> n = new ArrayList<>();
        // The regex takes only decimals, so the count 1080 is skipped. n[0..2] is the boat's
        // position, n[3..5] the low corner and n[6..8] the high corner.
        Matcher m = Pattern.compile("-?\\d+\\.\\d+").matcher(with(out, "by BoatRenderer: 1080 vertices spanning").get(0));
        while (m.find()) n.add(Double.parseDouble(m.group()));
        double px = 1 / 16.0;
        // Lowest point: 1.5 - 25/16 = -0.0625 blocks from the boat's y. Highest: 1.5 + 7/16 =
        // 1.9375.
        assertEquals(1.5 - 25 * px, n.get(4) - n.get(1), 0.011);
        assertEquals(1.5 + 7 * px, n.get(7) - n.get(1), 0.011);
        double[] sides = { n.get(6) - n.get(3), n.get(8) - n.get(5) };
        // Sorting makes the check hold whichever of x and z carries the long side: 26/16 = 1.625
        // and 42/16 = 2.625.
        Arrays.sort(sides);
        assertEquals(26 * px, sides[0], 0.011);
        assertEquals(42 * px, sides[1], 0.011);
        // 12 vertices, 3 quads.
        assertEquals(1, with(out, "by FugaProjectileRenderer: 12 vertices").size());
        facesDev(drawn(g, "fuga_projectile.png"));
        assertEquals(1, with(out, "by DomainIconRenderer: no vertices").size());
    }

    @Test
    void layersDrawOverTheHeadOfTheirFruitsHolder() throws Exception {
        Game g = game("eat limitless", "spawn player Alex", "as Alex eat shrine", "spawn player Bo");
        List<String> out = frame(g);
        // Both are on every player renderer, Sukuna's first; each draws over its holder's head (at eye level, 0.5 across).
        assertEquals(3, with(out, "by PlayerRenderer (layers SukunaOverlayLayer, BlueEyesLayer)").size());
        assertTrue(with(out, "Dev at").get(0).endsWith(": 24 vertices spanning (-0.25, -0.03, -0.25) to (0.25, 0.47, 0.25)"));
        // Alex stands 2 blocks along z from Dev; the same 0.5 box is shifted by 2.
        assertTrue(with(out, "Alex at").get(0).endsWith(": 24 vertices spanning (-0.25, -0.03, 1.75) to (0.25, 0.47, 2.25)"));
        assertTrue(with(out, "Bo at").get(0).endsWith(": no vertices"));
        assertEquals(24, drawn(g, "blue_eyes_overlay.png").size());
        assertEquals(24, drawn(g, "sukuna_overlay.png").size());
    }

    @Test
    void scanTagsNameFruitRaceStyleAndDorikiOverOthers() throws Exception {
        Game g = game("eat limitless", "spawn zombie 4", "spawn player Alex", "as Alex eat saiyan");
        List<String> texts = with(frame(g), "text \"").stream().map(t -> t.replace(
                " see-through background #40000000 light 15728880", "")).collect(Collectors.toList());
        // Over the zombie (4 ahead, 1.95 tall) and Alex (2 aside, 1.8 tall): 4 lines centred 0.25 above the head.
        assertEquals(8, texts.size());
        // A text pixel is 0.025 blocks: -42 px gives -1.050 and each 10 px line step is 0.25 in y.
        // Alex's top line is 0.15 lower than the zombie's, matching 1.8 against 1.95 tall.
        assertEquals(Arrays.asList(
                "text \"No Devil Fruit\" at (-42.0, -20.0) #AAAAAA -> (4.000, 1.170, -1.050)",
                "text \"Race: Human\" at (-33.0, -10.0) #FFFF55 -> (4.000, 0.920, -0.825)",
                "text \"Style: Swordsman\" at (-48.0, 0.0) #55FFFF -> (4.000, 0.670, -1.200)",
                "text \"Doriki: 0\" at (-27.0, 10.0) #FFAA00 -> (4.000, 0.420, -0.675)",
                "text \"\u00e2\u0153\u00a6 Saiyan\" at (-30.0, -20.0) #FFFFFF -> (0.000, 1.020, 1.250)"), texts.subList(0, 5));
    }

    @Test
    void noTagsWithoutLimitlessNorOverTheDying() throws Exception {
        // A saiyan eater sees no tags; only a limitless eater does.
        assertTrue(with(frame(game("eat saiyan", "spawn zombie 4")), "text \"").isEmpty());
        List<String> out = frame(game("eat limitless", "spawn zombie 3", "eat open", "use open", "tick 1"));
        assertEquals(1, with(out, "entity minecraft:zombie (dying)").size(), out.toString());
        assertTrue(with(out, "text \"").isEmpty());
    }

    @Test
    void domainIconShowsBehindPlayersNearTheDomainOnly() throws Exception {
        Game g = game("spawn player Alex", "as Alex turn 0 0", "as Alex steer 1 0", "tick 60", "as Alex steer 0 0",
                "eat domain_expansion", "use domain_expansion", "tick 1");
        frame(g);
        List<Vertex> v = drawn(g, "domain_icon.png");
        // 1 quad.
        assertEquals(4, v.size());  // Dev's only: Alex walked 16 blocks away, out of reach of the 10-block icon
        // Centred 2 blocks behind Dev (who looks toward +x) and 3 above his feet, 3.8 across, facing the camera.
        near(new double[] { -2, -1.53 + 3, 0 }, new double[] { (v.get(0).x + v.get(2).x) / 2,
                (v.get(0).y + v.get(2).y) / 2, (v.get(0).z + v.get(2).z) / 2 });
        near(new double[] { 0, 0, -3.8 }, d(v.get(0), v.get(1)));
        // Alpha 220 out of 255.
        assertEquals(220, v.get(0).a);
    }

    @Test
    void katanaGlowSpinsInTheMainHandOnlyWithTheKatana() throws Exception {
        Game g = game("hold cleave_katana", "tick 2");
        assertTrue(with(frame(g), "render type cleave_katana_glow").get(0).endsWith(
                "{cleave_add_blend, cull false, lightmap false, overlay true} [blend SRC_ALPHA,ONE depthMask false]: 52 vertices"));
        Vertex v = drawn(g, "cleave_katana_glow").get(0);
        assertEquals(Arrays.asList(12, 140, 255), Arrays.asList(v.r, v.g, v.b));
        // The glow sits at z -0.22.
        assertEquals(-0.22, v.z, 1e-6);
        Main.run(g, "hold empty");
        assertTrue(with(frame(g), "cleave_katana_glow").isEmpty());
    }

    @Test
    void particlesFadeOverTheirLastFortyPercent() throws Exception {
        Game g = game();
        BasicParticleType[] types = { ModParticles.BLUE_IMPACT.get(), ModParticles.RED_EXPLOSION.get(),
                ModParticles.BLACK_FLASH_HIT.get(), ModParticles.PURPLE_VOID.get(), ModParticles.ENERGY_BURST.get() };
        // One particle of each type at the same point with zero speed, so their lines can be
        // matched by position.
        for (BasicParticleType t : types) g.world.func_195598_a(t, 0.5, 200, 0.5, 1, 0, 0, 0, 0);
        Main.run(g, "tick 8");
        // Fade starts at 60 percent of life. energy_burst (12) fades from 7.2, so at age 8 alpha
        // is 4/4.8, about 0.83. black_flash_hit (10) is at 2/4 = 0.5.
        assertEquals(Arrays.asList("blue_impact age 8/18 rgba (0.30, 0.60, 1.00, 1.00) size 4.50 sprite ellatix:blue_impact_1",
                "red_explosion age 8/14 rgba (1.00, 0.30, 0.05, 1.00) size 5.00 sprite ellatix:red_explosion_1",
                "black_flash_hit age 8/10 rgba (0.80, 0.05, 0.05, 0.50) size 3.50 sprite ellatix:black_flash_hit_2",
                "purple_void age 8/20 rgba (0.65, 0.10, 1.00, 1.00) size 6.00 sprite ellatix:purple_void_1",
                "energy_burst age 8/12 rgba (0.70, 0.90, 1.00, 0.83) size 3.50 sprite ellatix:energy_burst_2"), spawned(g));
        Main.run(g, "tick 8");
        // blue_impact (18) fades from 10.8, giving 2/7.2, about 0.28 at age 16. purple_void (20)
        // gives 4/8 = 0.5. The other three have already expired.
        assertEquals(Arrays.asList("blue_impact age 16/18 rgba (0.30, 0.60, 1.00, 0.28) size 4.50 sprite ellatix:blue_impact_2",
                "purple_void age 16/20 rgba (0.65, 0.10, 1.00, 0.50) size 6.00 sprite ellatix:purple_void_2"), spawned(g));
    }
}
