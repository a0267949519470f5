// Stand-in for Forge 36's mod loading: reads META-INF/mods.toml, constructs each @Mod class, registers its
// @Mod.EventBusSubscriber classes for the client, fires the registry events, then common and client setup.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger("ModLoader");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    /** The loaded mods: id to instance. */
    public final Map<String, Object> mods = new LinkedHashMap<>();
    /** The mod buses, by mod id. */
    public final Map<String, IEventBus> modBuses = new LinkedHashMap<>();

    /** The registries whose Register event is fired, in order. */
    @SuppressWarnings({"rawtypes"})
    public static List<IForgeRegistry> registries() {
        // A fixed list of five registries, items first; Forge fires Register for every registry,
        // starting with blocks.
        return Arrays.asList(ForgeRegistries.ITEMS, ForgeRegistries.ENTITIES, ForgeRegistries.PARTICLE_TYPES,
                ForgeRegistries.SOUND_EVENTS, AbilityCore.REGISTRY);
    }

    /** Loads every mod that a META-INF/mods.toml on the class path names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load() throws IOException, ReflectiveOperationException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            List<String> classes = classesBeside(toml);
            for (String modId : modIds(toml)) {
                constructMod(modId, classes, cl);
            }
        }
        // Each phase goes mod by mod on one thread, and a mod's queued work runs right after its
        // own setup event, before the next mod's; Forge dispatches setup to mods in parallel and
        // runs enqueued work once all have finished.
        for (IEventBus bus : modBuses.values()) {
            for (IForgeRegistry registry : registries()) bus.post(new RegistryEvent.Register(registry));
        }
        for (IEventBus bus : modBuses.values()) {
            FMLCommonSetupEvent common = new FMLCommonSetupEvent();
            bus.post(common);
            common.runWork();
        }
        for (IEventBus bus : modBuses.values()) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            bus.post(client);
            client.runWork();
            bus.post(new ParticleFactoryRegisterEvent());
        }
        // Mine Mine no Mi's own client setup registers the factories of its particle types.
        xyz.pixelatedw.mineminenomi.particles.SimpleParticle.registerFactories(net.minecraft.client.Minecraft.func_71410_x().field_71452_i);
    }

    private void constructMod(String modId, List<String> classes, ClassLoader cl) throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classes) {
            Class<?> c = Class.forName(name, false, cl);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers are chosen as on a client, by Dist.CLIENT alone; Forge checks the side
            // it is actually running on.
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                subscribers.add(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for mod id " + modId + " in mods.toml");
        LOGGER.info("Loading mod {} ({})", modId, modClass.getName());
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        Object instance = modClass.getDeclaredConstructor().newInstance();
        FMLJavaModLoadingContext.setCurrent(null);
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        mods.put(modId, instance);
        modBuses.put(modId, modBus);
    }

    /**
     * Mod ids come from a line scan, a quoted modId line under the last [[mods]] header, not from
     * a full TOML parse as in Forge.
     */
    private static List<String> modIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            String line;
            String section = "";
            while ((line = r.readLine()) != null) {
                if (line.trim().startsWith("[")) section = line.trim();
                Matcher m = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** The classes in the same class path root (folder or jar) as the mods.toml. */
    private static List<String> classesBeside(URL toml) throws IOException {
        List<String> out = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.endsWith(".class")) out.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
            return out;
        }
        File root;
        try {
            root = new File(toml.toURI()).getParentFile().getParentFile();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        collect(root, "", out);
        return out;
    }

    private static void collect(File dir, String pkg, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) collect(f, pkg + f.getName() + ".", out);
            else if (f.getName().endsWith(".class") && !f.getName().contains("-")) {
                out.add(pkg + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
