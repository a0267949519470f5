// Stand-in for Minecraft 1.16.5's DamageSource: a typed source of damage with its flags and attacker.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class DamageSource {
    /**
     * ON_FIRE and IN_FIRE match Minecraft's flags, but no source here can be marked as projectile.
     */
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();

    private final String type;
    private boolean bypassArmor, fire, explosion;

    public DamageSource(String type) { this.type = type; }

    public static DamageSource func_76358_a(LivingEntity mob) { return new EntityDamageSource("mob", mob); }
    public static DamageSource func_76365_a(PlayerEntity player) { return new EntityDamageSource("player", player); }

    public static DamageSource func_76353_a(Entity arrow, Entity shooter) {
        // Not marked as projectile here, unlike Minecraft.
        return new IndirectEntityDamageSource("arrow", arrow, shooter);
    }

    public static DamageSource func_94539_a(LivingEntity cause) {
        // A null cause still gives "explosion.player" here; Minecraft then gives plain
        // "explosion".
        return new EntityDamageSource("explosion.player", cause).func_94540_d();
    }

    public String func_76355_l() { return type; }
    /** The entity credited with the damage. */
    public Entity func_76346_g() { return null; }
    /** The entity that dealt the damage directly. */
    public Entity func_76364_f() { return func_76346_g(); }

    public boolean func_76363_c() { return bypassArmor; }
    /** No source in the stand-in is magic or absolute (damage types the mod never deals). */
    public boolean func_82725_o() { return false; }
    public boolean func_151517_h() { return false; }
    public boolean func_76347_k() { return fire; }
    public boolean func_94541_c() { return explosion; }

    public DamageSource func_76348_h() { bypassArmor = true; return this; }
    public DamageSource func_76361_j() { fire = true; return this; }
    public DamageSource func_94540_d() { explosion = true; return this; }
}
