// Stand-in for the game itself (Minecraft 1.16.5 with Forge 36 and Mine Mine no Mi): loads the mods, runs a world
// with ground and a pool of water, logs players in, ticks, and carries out a player's typed actions.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class Game {
    public static final String LOCAL_PLAYER = "Dev";

    public final ServerWorld world = new ServerWorld();
    public final ClientWorld clientWorld = new ClientWorld(world);
    public final Minecraft mc;
    /** The mods are loaded once a process, by the first game. */
    public static ModLoader loader;
    public final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    public final Map<String, ServerPlayerEntity> players = new LinkedHashMap<>();
    public final ServerPlayerEntity player;

    public Game() throws Exception {
        buildPool();
        if (loader == null) {
            mc = new Minecraft(null, clientWorld);
            loader = new ModLoader();
            loader.load();
        } else {
            mc = Minecraft.func_71410_x();
            mc.func_147108_a(null);
            mc.field_71441_e = clientWorld;
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player = login(LOCAL_PLAYER, 4);
        syncClient();
    }

    /** A pool of water sources from x 3 to 9 and z -3 to 3, three deep, its top at the ground's surface. */
    private void buildPool() {
        for (int x = 3; x <= 9; x++)
            for (int z = -3; z <= 3; z++)
                for (int y = World.GROUND_Y - 3; y < World.GROUND_Y; y++)
                    world.func_180501_a(new BlockPos(x, y, z), Blocks.field_150355_j.func_176223_P(), 3);
    }

    /**
     * A player joins at the spawn, looking toward +x, and PlayerLoggedInEvent is posted. The local
     * player is this process's client; any other shows on it as a remote player.
     */
    public ServerPlayerEntity login(String name, int permissionLevel) {
        ServerPlayerEntity p = new ServerPlayerEntity(world, name, permissionLevel);
        p.func_70012_b(0.5, World.GROUND_Y, 0.5 + players.size() * 2, -90.0F, 0.0F);
        world.func_217376_c(p);
        players.put(name, p);
        boolean local = name.equals(LOCAL_PLAYER);
        AbstractClientPlayerEntity copy = local ? new ClientPlayerEntity(clientWorld, name)
                : new AbstractClientPlayerEntity(clientWorld, name);
        copy.func_184221_a(p.func_110124_au());
        clientWorld.clientPlayers.put(p.func_110124_au(), copy);
        if (local) {
            mc.field_71439_g = (ClientPlayerEntity) copy;
            NetworkEvent.serverPlayer = p;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** One server tick, then one client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        world.tick();
        for (ServerPlayerEntity p : new ArrayList<>(players.values())) {
            // Both player tick phases are posted back to back with nothing run between them,
            // unlike Forge in the game, which fires the START phase before the player's own tick
            // and the END phase after it.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            AbilityDataCapability.tickAll(p);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        syncClient();
        mc.tick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** What the client reads of the server: each player's place, look and held items. */
    public void syncClient() {
        for (ServerPlayerEntity p : players.values()) {
            AbstractClientPlayerEntity c = clientWorld.clientPlayers.get(p.func_110124_au());
            c.func_70012_b(p.func_226277_ct_(), p.func_226278_cu_(), p.func_226281_cx_(), p.field_70177_z, p.field_70125_A);
            c.field_70173_aa = p.field_70173_aa;
            for (Hand h : Hand.values()) c.func_184611_a(h, p.func_184586_b(h));
            c.func_70606_j(p.func_110143_aJ());
        }
    }

    // ── actions a player takes ──

    public Item item(String name) {
        String path = name.contains(":") ? name : "ellatix:" + name;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(path));
        if (item == null) item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(path + "_no_mi"));
        if (item == null) throw new IllegalArgumentException("No item " + name);
        return item;
    }

    /** Eats a fruit; a name that is no fruit but a registered ability gives that ability. */
    public String eat(PlayerEntity p, String name) {
        try {
            Item it = item(name);
            if (it instanceof AkumaNoMiItem) {
                ((AkumaNoMiItem) it).eat(p);
                return p.func_200200_C_().getString() + " ate " + ((AkumaNoMiItem) it).getDevilFruitName();
            }
            throw new IllegalArgumentException(name + " is not a devil fruit");
        } catch (IllegalArgumentException notAFruit) {
            AbilityCore<?> core = abilityCore(name);
            if (core == null) throw notAFruit;
            AbilityDataCapability.get(p).addAbility(core.createAbility());
            return p.func_200200_C_().getString() + " was given " + core.getName();
        }
    }

    public static AbilityCore<?> abilityCore(String name) {
        String path = name.contains(":") ? name : "ellatix:" + name;
        return AbilityCore.REGISTRY.getValue(new ResourceLocation(path));
    }

    /** The held ability by registry path (e.g. "blue") or by its name. */
    public static IAbility ability(PlayerEntity p, String name) {
        for (IAbility a : AbilityDataCapability.get(p).getAbilities()) {
            AbilityCore<?> core = a.getCore();
            if (core.getRegistryName() != null && core.getRegistryName().func_110623_a().equalsIgnoreCase(name)
                    || core.getName().equalsIgnoreCase(name)) return a;
        }
        throw new IllegalArgumentException(p.func_200200_C_().getString() + " holds no ability " + name);
    }

    /** Presses the ability's key. */
    public void use(PlayerEntity p, String name) {
        ((Ability) ability(p, name)).use(p);
    }

    /** The command source of a player's chat command. */
    public CommandSource source(ServerPlayerEntity p) { return new CommandSource(p, world, p.permissionLevel); }

    public List<String> command(ServerPlayerEntity p, String line) {
        CommandSource source = source(p);
        String result;
        try {
            result = "(command returned " + dispatcher.execute(line, source) + ")";
        } catch (CommandSyntaxException e) {
            result = "[error] " + e.getMessage();
        }
        List<String> out = new ArrayList<>(source.log);
        out.add(result);
        return out;
    }

    public Entity spawn(PlayerEntity p, String what, double distance) {
        Vector3d look = p.func_70040_Z();
        Vector3d at = p.func_213303_ch().func_178787_e(new Vector3d(look.field_72450_a, 0, look.field_72449_c)
                .func_72432_b().func_186678_a(distance));
        Entity e;
        if (what.equals("zombie")) {
            e = EntityType.ZOMBIE.func_200721_a(world);
            e.func_70107_b(at.field_72450_a, World.GROUND_Y, at.field_72449_c);
        } else if (what.equals("arrow")) {
            ArrowEntity arrow = EntityType.ARROW.func_200721_a(world);
            arrow.func_70107_b(at.field_72450_a, p.func_226278_cu_() + 1.0, at.field_72449_c);
            Vector3d toPlayer = p.func_213303_ch().func_72441_c(0, 1.0, 0).func_178788_d(arrow.func_213303_ch());
            arrow.func_213317_d(toPlayer.func_72432_b().func_186678_a(3.0));
            arrow.func_189654_d(true);
            e = arrow;
        } else {
            throw new IllegalArgumentException("Can't spawn " + what + " (zombie, arrow, or player <name>)");
        }
        world.func_217376_c(e);
        return e;
    }

    /** The nearest entity of the kind asked for, other than the player, within range. */
    public Entity nearest(PlayerEntity p, Predicate<Entity> kind, double range) {
        return world.entities().stream()
                .filter(e -> kind.test(e) && e != p && e.func_70032_d(p) <= range)
                .min(Comparator.comparingDouble(e -> e.func_70032_d(p))).orElse(null);
    }

    public void punch(PlayerEntity p) {
        LivingEntity target = (LivingEntity) nearest(p, e -> e instanceof LivingEntity, 4.0);
        if (target == null) throw new IllegalArgumentException("No creature within reach");
        p.func_71059_n(target);
    }

    public void hold(PlayerEntity p, String name) {
        p.func_184611_a(Hand.MAIN_HAND, name.equals("empty") || name.equals("nothing")
                ? ItemStack.field_190927_a : new ItemStack(item(name)));
    }

    public void pressKey(String name) {
        for (KeyBinding k : ClientRegistry.keyBindings()) {
            if (k.func_151464_g().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                k.press();
                mc.tick();
                return;
            }
        }
        throw new IllegalArgumentException("No key binding " + name);
    }

    /** Presses the n-th button of the open screen, counted from 1. */
    public void pressButton(int n) {
        Screen screen = mc.field_71462_r;
        if (screen == null) throw new IllegalArgumentException("No screen is open");
        screen.pressButton(n - 1);
    }

    public String describe(PlayerEntity p) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s at (%.2f, %.2f, %.2f) yaw %.0f pitch %.0f, health %.1f/%.1f, food %d, saturation %.1f, exhaustion %.2f%n",
                p.func_200200_C_().getString(), p.func_226277_ct_(), p.func_226278_cu_(), p.func_226281_cx_(),
                p.field_70177_z, p.field_70125_A, p.func_110143_aJ(), p.func_110138_aP(), p.func_71024_bL().func_75116_a(),
                p.func_71024_bL().func_75115_e(), p.func_71024_bL().getExhaustion()));
        sb.append("  holding ").append(p.func_184614_ca()).append(", flying ").append(p.field_71075_bZ.field_75100_b)
                .append(" (may fly ").append(p.field_71075_bZ.field_75101_c).append(", speed ")
                .append(p.field_71075_bZ.func_75093_a()).append(")\n");
        sb.append("  effects: ").append(effects(p)).append('\n');
        sb.append("  flags: ").append(new TreeMap<>(p.getPersistentData().asMap())).append('\n');
        sb.append("  abilities:");
        for (IAbility a : AbilityDataCapability.get(p).getAbilities()) {
            Ability ab = (Ability) a;
            sb.append("\n    ").append(a.getCore().getName())
                    .append(ab.isOnCooldown() ? String.format(" (cooldown %.0f)", ab.cooldownComponent.getCooldown()) : "");
        }
        sb.append("\n  entities around:");
        for (Entity e : world.entities()) {
            if (e == p || e.func_70032_d(p) > 48) continue;
            sb.append("\n    ").append(e);
            if (e instanceof LivingEntity) sb.append(String.format(" health %.1f", ((LivingEntity) e).func_110143_aJ()));
            if (e.func_223314_ad() > 0) sb.append(" on fire ").append(e.func_223314_ad());
            if (e instanceof net.minecraft.entity.MobEntity && ((net.minecraft.entity.MobEntity) e).func_175446_cd()) sb.append(" no AI");
            if (e instanceof LivingEntity && !((LivingEntity) e).func_70651_bq().isEmpty()) {
                sb.append(", effects ").append(effects((LivingEntity) e));
            }
        }
        return sb.toString();
    }

    private static String effects(LivingEntity e) {
        return e.func_70651_bq().stream().map(EffectInstance::toString).collect(Collectors.joining(", "));
    }
}
