package com.ellatix.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs a task once per server tick, at the tick's end, with the tick index going from 0 to
 * ticks - 1. The first run is at the end of the server tick the task was scheduled in, or of the
 * next one when it was scheduled between ticks.
 */
@Mod.EventBusSubscriber(modid = "ellatix")
public final class LimitlessTickScheduler {

    /**
     * Only onServerTick touches TASKS. New tasks wait in PENDING, so a task that schedules another
     * never changes TASKS while the iterator walks it.
     */
    private static final List<Scheduled> TASKS = new ArrayList<>();
    private static final List<Scheduled> PENDING = new ArrayList<>();

    private LimitlessTickScheduler() {}

    public static void schedule(int ticks, IntConsumer task) {
        PENDING.add(new Scheduled(ticks, task));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Tasks scheduled while these run wait in PENDING until the next tick's end.
        TASKS.addAll(PENDING);
        PENDING.clear();
        Iterator<Scheduled> it = TASKS.iterator();
        while (it.hasNext()) {
            Scheduled s = it.next();
            // With ticks 3, the task runs with 0, 1 and 2 at three tick ends and is removed right
            // after the third run. With ticks 0 or less, it never runs and is removed on its first
            // tick.
            if (s.next < s.ticks) s.task.accept(s.next++);
            if (s.next >= s.ticks) it.remove();
        }
    }

    private static final class Scheduled {
        private final int ticks;
        private final IntConsumer task;
        private int next = 0;

        private Scheduled(int ticks, IntConsumer task) {
            this.ticks = ticks;
            this.task = task;
        }
    }
}
