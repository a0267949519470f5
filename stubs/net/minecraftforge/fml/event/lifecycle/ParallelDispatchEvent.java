// Stand-in for Forge 36's ParallelDispatchEvent: a setup event with work queued to run after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns void; Forge's returns a CompletableFuture.
     */
    public void enqueueWork(Runnable task) { work.add(task); }

    /** Runs the queued work in order; the loader calls it after posting. */
    public void runWork() { for (Runnable r : work) r.run(); }
}
