// Stand-in for Minecraft 1.16.5's PlayerEntity: a named player with food, flight abilities, chat, punch and right-click.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    private final String name;
    private final FoodStats foodStats = new FoodStats();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    /** Forward input, -1 to 1. */
    public float field_191988_bg;
    /** Strafe input, -1 to 1. */
    public float field_70702_br;
    /** Whether this player is in spectator mode. */
    public boolean spectator;
    /** Every chat line this player received, as plain text. */
    public final List<String> chatLog = new ArrayList<>();

    protected PlayerEntity(World world, String name) {
        super(EntityType.PLAYER, world);
        this.name = name;
    }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(name); }

    public void func_145747_a(ITextComponent message, UUID sender) { chatLog.add(message.getString()); }

    public FoodStats func_71024_bL() { return foodStats; }
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
    public boolean func_175149_v() { return spectator; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) foodStats.func_75118_a(this);
        // In the game the client moves the player; this stub walks it on the server.
        if (!field_70170_p.field_72995_K && func_184187_bx() == null) walk();
    }

    /** A player walks about 4.3 blocks a second. */
    private static final double WALK_SPEED = 0.2158;

    /** On foot, the forward and strafe input move the player along its yaw at walking speed (riding, they steer the vehicle). */
    private void walk() {
        double fwd = field_191988_bg, str = field_70702_br;
        double len = Math.sqrt(fwd * fwd + str * str);
        if (len == 0) return;
        double scale = WALK_SPEED / Math.max(1.0, len), yaw = Math.toRadians(field_70177_z);
        func_213315_a(net.minecraft.entity.MoverType.SELF, new net.minecraft.util.math.vector.Vector3d(
                (str * Math.cos(yaw) - fwd * Math.sin(yaw)) * scale, 0, (fwd * Math.cos(yaw) + str * Math.sin(yaw)) * scale));
    }

    /** The vanilla attack: 1 plus the held item's damage, from this player as true and direct source. */
    public void func_71059_n(Entity target) {
        // The game also weighs attack cooldown, critical hits, enchantments and sweeps.
        ItemStack held = func_184614_ca();
        float damage = 1.0F;
        if (!held.func_190926_b() && held.func_77973_b() instanceof SwordItem) {
            damage += ((SwordItem) held.func_77973_b()).func_200894_d();
        }
        target.func_70097_a(DamageSource.func_76365_a(this), damage);
    }

    /** Right-click on an entity. */
    public ActionResultType func_190775_a(Entity target, Hand hand) { return target.func_184230_a(this, hand); }

    /**
     * Empty, unlike the game's player.
     */
    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT tag) {}
    @Override protected void func_213281_b(CompoundNBT tag) {}
    @Override public IPacket<?> func_213297_N() { return null; }
}
