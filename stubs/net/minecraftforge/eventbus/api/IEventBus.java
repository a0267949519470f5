// Stand-in for Forge 36's IEventBus: handlers are registered by annotation or as listeners; post runs them by priority.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);

    /** Runs the event's handlers; true when the event ends cancelled. */
    boolean post(Event event);
}
