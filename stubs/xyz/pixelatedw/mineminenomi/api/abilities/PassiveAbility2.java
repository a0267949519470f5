// Stand-in for Mine Mine no Mi's PassiveAbility2: an always-on ability whose passive events run every tickRate ticks.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;

public abstract class PassiveAbility2 extends Ability {
    private final List<IDuringPassiveEvent> duringPassiveEvents = new ArrayList<>();
    private float tickRate = 1;
    private float ticksSinceEvent;

    public PassiveAbility2(AbilityCore<?> core) { super(core); }

    public void setTickRate(float tickRate) { this.tickRate = tickRate; }

    public void addDuringPassiveEvent(IDuringPassiveEvent event) { duringPassiveEvents.add(event); }

    @Override
    public void tick(LivingEntity entity) {
        super.tick(entity);
        ticksSinceEvent++;
        if (ticksSinceEvent >= tickRate) {
            ticksSinceEvent = 0;
            for (IDuringPassiveEvent e : new ArrayList<>(duringPassiveEvents)) e.duringPassive(entity);
        }
    }

    @FunctionalInterface
    public interface IDuringPassiveEvent {
        void duringPassive(LivingEntity entity);
    }
}
