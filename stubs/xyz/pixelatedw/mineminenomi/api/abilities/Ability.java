// Stand-in for Mine Mine no Mi's Ability: one holder's ability, with its use and tick events, components and cooldown.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;

public abstract class Ability implements IAbility {
    private final AbilityCore<?> core;
    private final List<IUseEvent> useEvents = new ArrayList<>();
    private final List<ITickEvent> tickEvents = new ArrayList<>();
    private final List<AbilityComponent> components = new ArrayList<>();

    protected boolean isNew;
    public final CooldownComponent cooldownComponent;

    public Ability(AbilityCore<?> core) {
        this.core = core;
        this.cooldownComponent = new CooldownComponent(this);
        this.components.add(this.cooldownComponent);
    }

    @Override
    public AbilityCore<?> getCore() { return core; }

    @Override
    public String getName() { return core.getName(); }

    public void addUseEvent(IUseEvent event) { useEvents.add(event); }

    public void addTickEvent(ITickEvent event) { tickEvents.add(event); }

    public void addComponents(AbilityComponent... components) {
        for (AbilityComponent c : components) {
            if (!this.components.contains(c)) this.components.add(c);
        }
    }

    public boolean isOnCooldown() { return cooldownComponent.isOnCooldown(); }

    public void stopCooldown(LivingEntity entity) { cooldownComponent.stopCooldown(entity); }

    /** Pressing the ability's key: the use events run, unless the ability is cooling down. */
    @Override
    public void use(LivingEntity entity) {
        if (isOnCooldown()) return;
        for (IUseEvent event : new ArrayList<>(useEvents)) event.onUse(entity, this);
    }

    /** One tick: the components tick (cooldown counting down, continuity), then the tick events run. */
    @Override
    public void tick(LivingEntity entity) {
        for (AbilityComponent c : new ArrayList<>(components)) c.tick(entity);
        for (ITickEvent event : new ArrayList<>(tickEvents)) event.onTick(entity, this);
    }

    @Override
    public String toString() { return getName() + (isOnCooldown() ? " (cooldown " + (int) Math.ceil(cooldownComponent.getCooldown()) + ")" : ""); }

    @FunctionalInterface
    public interface IUseEvent {
        void onUse(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface ITickEvent {
        void onTick(LivingEntity entity, IAbility ability);
    }
}
