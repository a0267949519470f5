// Stand-in for Mine Mine no Mi's ContinuousComponent: keeps an ability going tick after tick between a start and an end.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ContinuousComponent extends AbilityComponent {
    private final List<IContinuousEvent> startEvents = new ArrayList<>();
    private final List<IContinuousEvent> tickEvents = new ArrayList<>();
    private final List<IContinuousEvent> endEvents = new ArrayList<>();
    private boolean continuous;
    private float continueTime;
    private float threshold;

    public ContinuousComponent(Ability ability) { super(ability); }

    public void addStartEvent(IContinuousEvent event) { startEvents.add(event); }

    public void addTickEvent(IContinuousEvent event) { tickEvents.add(event); }

    public void addEndEvent(IContinuousEvent event) { endEvents.add(event); }

    /** Starts continuity; a threshold of 0 (or less) means it runs until stopped. */
    public void triggerContinuity(LivingEntity entity, float threshold) {
        if (continuous) return;
        this.continuous = true;
        this.continueTime = 0;
        this.threshold = threshold;
        for (IContinuousEvent e : new ArrayList<>(startEvents)) e.run(entity, getAbility());
    }

    public void stopContinuity(LivingEntity entity) {
        if (!continuous) return;
        this.continuous = false;
        for (IContinuousEvent e : new ArrayList<>(endEvents)) e.run(entity, getAbility());
    }

    public boolean isContinuous() { return continuous; }

    /** Ticks since the start. */
    public float getContinueTime() { return continueTime; }

    @Override
    public void tick(LivingEntity entity) {
        if (!continuous) return;
        continueTime++;
        for (IContinuousEvent e : new ArrayList<>(tickEvents)) {
            if (!continuous) return;
            e.run(entity, getAbility());
        }
        if (continuous && threshold > 0 && continueTime >= threshold) stopContinuity(entity);
    }

    @FunctionalInterface
    public interface IContinuousEvent {
        void run(LivingEntity entity, IAbility ability);
    }
}
