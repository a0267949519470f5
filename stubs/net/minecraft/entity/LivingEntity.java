// Stand-in for Minecraft 1.16.5's LivingEntity: health, hurt through LivingHurtEvent, effects, held items, gravity.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private final Map<Hand, ItemStack> held = new EnumMap<>(Hand.class);
    /** death time: the ticks since dying */
    public int field_70725_aQ;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        this.health = func_110138_aP();
    }

    public float func_110138_aP() { return 20.0F; }
    public float func_110143_aJ() { return health; }
    public void func_70606_j(float health) { this.health = Math.max(0, Math.min(health, func_110138_aP())); }

    public void func_70691_i(float amount) {
        if (health > 0) func_70606_j(health + amount);
    }

    @Override
    public boolean func_70089_S() { return super.func_70089_S() && health > 0; }

    /**
     * Posts LivingHurtEvent on the Forge bus, then takes the event's amount from health unless the
     * event was cancelled or this entity is invulnerable to the source.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || !func_70089_S() || func_180431_b(source)) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            field_70170_p.log("hurt " + func_200200_C_().getString() + " by " + source.func_76355_l() + ": cancelled");
            return false;
        }
        func_70606_j(health - event.getAmount());
        field_70170_p.log(String.format("hurt %s by %s: %.1f (health %.1f)",
                func_200200_C_().getString(), source.func_76355_l(), event.getAmount(), health));
        if (health <= 0) {
            field_70170_p.log(func_200200_C_().getString() + " died");
        }
        return true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // A dead body stays (and is drawn dying) for 20 ticks, then leaves the world.
        if (health <= 0 && ++field_70725_aQ >= 20) { func_70106_y(); return; }
        for (java.util.Iterator<EffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
        if (!(this instanceof net.minecraft.entity.player.PlayerEntity)) {
            Vector3d m = func_213322_ci();
            if (!func_189652_ae()) m = m.func_72441_c(0, -0.08, 0);
            func_213315_a(MoverType.SELF, m);
            if (field_70122_E) m = new Vector3d(m.field_72450_a * 0.6, 0, m.field_72449_c * 0.6);
            func_213317_d(m.func_186678_a(0.91));
        }
    }

    // ── effects ──
    public boolean func_195064_c(EffectInstance effect) {
        EffectInstance old = effects.get(effect.func_188419_a());
        if (old == null || effect.func_76458_c() > old.func_76458_c()
                || (effect.func_76458_c() == old.func_76458_c() && effect.func_76459_b() > old.func_76459_b())) {
            effects.put(effect.func_188419_a(), effect);
        }
        return true;
    }

    public Collection<EffectInstance> func_70651_bq() { return effects.values(); }
    public boolean func_70644_a(Effect effect) { return effects.containsKey(effect); }
    public EffectInstance func_70660_b(Effect effect) { return effects.get(effect); }

    // ── held items ──
    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }

    public ItemStack func_184586_b(Hand hand) {
        ItemStack s = held.get(hand);
        return s == null ? ItemStack.field_190927_a : s;
    }

    public void func_184611_a(Hand hand, ItemStack stack) { held.put(hand, stack); }
}
