// Stand-in for Minecraft 1.16.5's Minecraft client: the local player, world, font, particles, renderers, screen; renders a frame as readable lines.
package net.minecraft.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /** The scaled gui size screens are opened with (854 x 480 at gui scale 2). */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    /** Packed full block and sky light; the stand-in has no world lighting. */
    public static final int FULL_BRIGHT = 0xF000F0;
    /** How many vertices of each render type a frame summary shows. */
    private static final int SHOWN_VERTICES = 4;

    private static Minecraft instance;
    private static final List<String> ERRORS = new ArrayList<>();
    private static final Set<ResourceLocation> CHECKED_TEXTURES = new HashSet<>();
    private static final Set<ResourceLocation> CHECKED_SOUNDS = new HashSet<>();

    /** player */
    public ClientPlayerEntity field_71439_g;
    /** world */
    public ClientWorld field_71441_e;
    /** current screen */
    public Screen field_71462_r;
    /** font */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** particle manager */
    public final ParticleManager field_71452_i;

    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final RenderTypeBuffers renderBuffers = new RenderTypeBuffers();
    private int errorsShown;

    /** Makes the client for a local player and world; it becomes the singleton (a previous client stops listening for particles). */
    public Minecraft(ClientPlayerEntity player, ClientWorld world) {
        this.field_71439_g = player;
        this.field_71441_e = world;
        if (instance != null) instance.field_71452_i.close();
        this.field_71452_i = new ParticleManager(this);
        instance = this;
    }

    /** the client */
    public static Minecraft func_71410_x() { return instance; }

    /** entity render manager */
    public EntityRendererManager func_175598_ae() { return renderManager; }

    /** render buffers */
    public RenderTypeBuffers func_228019_au_() { return renderBuffers; }

    /** display a screen (null closes): the old screen's removed hook runs, the new one is initialised at the gui size */
    public void func_147108_a(Screen screen) {
        // Unlike the game, no GuiOpenEvent is posted, and null never becomes a main menu or death
        // screen.
        Screen old = field_71462_r;
        if (old != null && old != screen) old.func_231164_f_();
        field_71462_r = screen;
        // The game passes the window's scaled size; here every screen gets the fixed 427 x 240.
        if (screen != null) screen.func_231158_b_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Plain: whether the open screen pauses the game. */
    public boolean paused() { return field_71462_r != null && field_71462_r.func_231177_au__(); }

    /** Plain: a client tick: ClientTickEvent START, particles tick, ClientTickEvent END. */
    public void tick() {
        // The game's tick also runs the screen, world and entities; here only particles tick
        // between the two events.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        field_71452_i.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // ---- errors (the game's log) ----

    /** Plain: records an error line, as the game's log would show it. */
    public static void logError(String line) { synchronized (ERRORS) { ERRORS.add(line); } }

    /** Plain: every error recorded so far. */
    public static List<String> errors() { synchronized (ERRORS) { return new ArrayList<>(ERRORS); } }

    /** Plain: looks a texture up on the classpath (assets/<ns>/<path>) once, recording "Missing texture: ..." when absent. */
    public static void checkTexture(ResourceLocation texture) {
        if (texture == null) return;
        synchronized (CHECKED_TEXTURES) { if (!CHECKED_TEXTURES.add(texture)) return; }
        if (resource("assets/" + texture.func_110624_b() + "/" + texture.func_110623_a()) == null) {
            logError("Missing texture: " + texture);
        }
    }

    /**
     * Plain: resolves a played sound event of a non-minecraft namespace once: its entry in assets/<ns>/sounds.json and
     * each sound file the entry names (assets/<ns>/sounds/<path>.ogg), recording "Missing sound ..." for what is absent.
     */
    public static void checkSound(ResourceLocation event) {
        if (event == null || event.func_110624_b().equals("minecraft")) return;
        synchronized (CHECKED_SOUNDS) { if (!CHECKED_SOUNDS.add(event)) return; }
        String json = read("assets/" + event.func_110624_b() + "/sounds.json");
        Matcher entry = json == null ? null : Pattern.compile("\"" + Pattern.quote(event.func_110623_a())
                + "\"\\s*:\\s*\\{[^{}]*?\"sounds\"\\s*:\\s*\\[(.*?)\\]", Pattern.DOTALL).matcher(json);
        if (entry == null || !entry.find()) { logError("Missing sound for event: " + event); return; }
        // An entry's sounds are names ("ns:path") or objects with a "name".
        List<String> names = new ArrayList<>();
        Matcher object = Pattern.compile("\\{[^}]*?\"name\"\\s*:\\s*\"([^\"]+)\"[^}]*\\}").matcher(entry.group(1));
        while (object.find()) names.add(object.group(1));
        Matcher plain = Pattern.compile("\"([^\"]+)\"").matcher(entry.group(1).replaceAll("\\{[^}]*\\}", ""));
        while (plain.find()) names.add(plain.group(1));
        if (names.isEmpty()) logError("Missing sound for event: " + event + " (its sounds.json entry names no sound)");
        for (String name : names) {
            ResourceLocation file = new ResourceLocation(name.contains(":") ? name : event.func_110624_b() + ":" + name);
            String path = "assets/" + file.func_110624_b() + "/sounds/" + file.func_110623_a() + ".ogg";
            if (resource(path) == null) logError("Missing sound file: " + path + " for event " + event);
        }
    }

    private static URL resource(String path) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Minecraft.class.getClassLoader();
        return cl.getResource(path);
    }

    /** Plain: a text resource from the class path, or null when there is none. */
    public static String read(String path) {
        URL url = resource(path);
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- a frame ----

    /**
     * Plain: renders one frame and returns readable lines: the camera, each entity rendered, each render type drawn
     * (name, texture, states, vertex count and the first vertices, positions relative to the camera), the strings the
     * font drew, the open screen's drawing, the live particles, and the errors logged since the last frame.
     */
    public List<String> renderFrame(float partialTicks) {
        List<String> out = new ArrayList<>();
        IRenderTypeBuffer.Impl buffers = renderBuffers.func_228487_b_();
        buffers.clearDrawn();
        field_71466_p.clear();
        ClientPlayerEntity player = field_71439_g;

        double cx = 0, cy = 0, cz = 0;
        if (player != null) {
            Vector3d eye = player.func_174824_e(partialTicks);
            cx = eye.field_72450_a; cy = eye.field_72448_b; cz = eye.field_72449_c;
            float yaw = lerp(player.field_70126_B, player.field_70177_z, partialTicks);
            float pitch = lerp(player.field_70127_C, player.field_70125_A, partialTicks);
            renderManager.setCamera(cx, cy, cz, yaw, pitch);
            out.add(String.format(Locale.ROOT, "camera at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f", cx, cy, cz, yaw, pitch));
        }

        if (field_71441_e != null) {
            ClippingHelper frustum = new ClippingHelper();
            // Unlike the game, the local player's own body is drawn even in first person.
            for (Entity e : new ArrayList<>(field_71441_e.entities())) {
                // A dying body is drawn until it leaves the world, as the game draws its death.
                if (e.isRemoved()) continue;
                renderEntity(e, partialTicks, frustum, cx, cy, cz, buffers, out);
            }
        }

        if (player != null) {
            MatrixStack hand = new MatrixStack();
            // The game posts one RenderHandEvent per hand; only the main hand is posted here.
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderHandEvent(Hand.MAIN_HAND, hand, buffers, partialTicks));
            if (cancelled) out.add("main hand: rendering cancelled by a RenderHandEvent listener");
            if (hand.depth() != 1) out.add("ERROR: the main hand's matrix stack was left " + (hand.depth() - 1) + " deep");
        }
        buffers.func_228461_a_();

        summariseBuffers(buffers.drawn(), out);
        for (String t : field_71466_p.texts()) out.add(t);

        if (field_71462_r != null) {
            out.add("screen " + field_71462_r.getClass().getSimpleName() + " \"" + field_71462_r.title() + "\""
                    + (field_71462_r.func_231177_au__() ? " (pauses)" : ""));
            for (String line : field_71462_r.draw()) out.add("  " + line);
        }

        for (Particle p : field_71452_i.particles()) out.add("particle " + p.describe());

        synchronized (ERRORS) {
            for (int i = errorsShown; i < ERRORS.size(); i++) out.add("ERROR: " + ERRORS.get(i));
            errorsShown = ERRORS.size();
        }
        return out;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void renderEntity(Entity e, float pt, ClippingHelper frustum, double cx, double cy, double cz,
                              IRenderTypeBuffer.Impl buffers, List<String> out) {
        String name = e.func_200600_R() == null ? e.getClass().getSimpleName() : String.valueOf(e.func_200600_R().getRegistryName());
        if (e instanceof PlayerEntity) name += " " + e.func_200200_C_().getString();
        if (e instanceof LivingEntity && !e.func_70089_S()) name += " (dying)";
        double rx = e.func_226277_ct_() - cx, ry = e.func_226278_cu_() - cy, rz = e.func_226281_cx_() - cz;
        String where = String.format(Locale.ROOT, "entity %s at (%.2f, %.2f, %.2f)", name, rx, ry, rz);
        EntityRenderer renderer = renderManager.getRenderer(e);
        if (renderer == null) { out.add(where + ": no renderer"); return; }
        if (!renderer.func_225626_a_(e, frustum, cx, cy, cz)) { out.add(where + ": not rendered (" + renderer.getClass().getSimpleName() + " says out of view)"); return; }
        MatrixStack ms = new MatrixStack();
        ms.func_227861_a_(rx, ry, rz);
        String by = " by " + renderer.getClass().getSimpleName();
        if (renderer instanceof LivingRenderer && !((LivingRenderer<?, ?>) renderer).layers().isEmpty()) {
            List<String> layers = new ArrayList<>();
            for (Object layer : ((LivingRenderer<?, ?>) renderer).layers()) layers.add(layer.getClass().getSimpleName());
            by += " (layers " + String.join(", ", layers) + ")";
        }
        int before = buffers.recorded().size();
        try {
            // The game passes each entity's packed world light; here every entity gets
            // FULL_BRIGHT.
            renderer.func_225623_a_(e, lerp(e.field_70126_B, e.field_70177_z, pt), pt, ms, buffers, FULL_BRIGHT);
            out.add(where + by + ": " + span(buffers.recorded().subList(before, buffers.recorded().size())));
        } catch (RuntimeException ex) {
            out.add(where + " by " + renderer.getClass().getSimpleName() + ": crashed");
            // The game turns a renderer's exception into a crash report; here it is logged and the
            // frame goes on.
            logError("Exception rendering " + name + " with " + renderer.getClass().getSimpleName() + ": " + ex);
        }
        if (ms.depth() != 1) logError(renderer.getClass().getSimpleName() + " left the matrix stack " + (ms.depth() - 1) + " deep");
    }

    /** How many vertices, and the box they span (relative to the camera). */
    private static String span(List<BufferBuilder.Vertex> vertices) {
        if (vertices.isEmpty()) return "no vertices";
        double[] lo = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE }, hi = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        for (BufferBuilder.Vertex v : vertices) {
            double[] p = { v.x, v.y, v.z };
            for (int i = 0; i < 3; i++) { lo[i] = Math.min(lo[i], p[i]); hi[i] = Math.max(hi[i], p[i]); }
        }
        return String.format(Locale.ROOT, "%d vertices spanning (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)",
                vertices.size(), lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]);
    }

    private static void summariseBuffers(List<IRenderTypeBuffer.Impl.Batch> batches, List<String> out) {
        Map<RenderType, List<IRenderTypeBuffer.Impl.Batch>> byType = new LinkedHashMap<>();
        for (IRenderTypeBuffer.Impl.Batch b : batches) byType.computeIfAbsent(b.type, t -> new ArrayList<>()).add(b);
        for (Map.Entry<RenderType, List<IRenderTypeBuffer.Impl.Batch>> e : byType.entrySet()) {
            RenderType type = e.getKey();
            List<BufferBuilder.Vertex> all = new ArrayList<>();
            Set<String> states = new java.util.LinkedHashSet<>();
            for (IRenderTypeBuffer.Impl.Batch b : e.getValue()) { all.addAll(b.vertices); states.add(b.renderState); }
            String extra = type.states().isEmpty() ? "" : " {" + type.states() + "}";
            out.add("render type " + type.name() + (type.texture() != null ? " texture " + type.texture() : "") + extra
                    + " [" + String.join("; ", states) + "]: " + all.size() + " vertices");
            for (int i = 0; i < Math.min(SHOWN_VERTICES, all.size()); i++) out.add("  v" + i + " " + all.get(i));
        }
    }

    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }
}
