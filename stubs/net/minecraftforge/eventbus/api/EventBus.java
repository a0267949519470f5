// Stand-in for Forge 36's event bus: finds @SubscribeEvent methods, keeps listeners in priority order and posts events.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private static final class Listener {
        final EventPriority priority;
        final Class<?> type;
        final Consumer<Event> call;
        final boolean typeKnown;
        /** Event classes a lambda listener refused, not offered to it again (a refusal thrown often loses its stack trace). */
        final java.util.Set<Class<?>> refused = new java.util.HashSet<>();

        Listener(EventPriority priority, Class<?> type, Consumer<Event> call, boolean typeKnown) {
            this.priority = priority;
            this.type = type;
            this.call = call;
            this.typeKnown = typeKnown;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    /** A class registers its static @SubscribeEvent methods, an object its instance ones. */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but no single Event parameter");
            }
            m.setAccessible(true);
            Object owner = isClass ? null : target;
            add(new Listener(sub.priority(), m.getParameterTypes()[0], e -> invoke(m, owner, e), true));
        }
    }

    private static void invoke(Method m, Object owner, Event e) {
        try {
            m.invoke(owner, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The event type of a lambda listener can't be read at run time here, so it is offered every
     * event, and an event of another type is refused by the lambda's own cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge works out the lambda's event type instead of offering it every event.
        add(new Listener(EventPriority.NORMAL, Event.class, e -> ((Consumer<Event>) listener).accept(e), false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        add(new Listener(priority, type, e -> ((Consumer<Event>) listener).accept(e), true));
    }

    private void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(x -> x.priority));
    }

    /** The cast that refuses an event of another type sits in the listener's lambda, whose frame may be hidden. */
    private static boolean isListenerCast(StackTraceElement top) {
        return top.getClassName().contains("$$Lambda")
                || top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().startsWith("lambda$addListener");
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            // Stops at the first cancel; Forge goes on and still calls listeners that receive
            // cancelled events.
            if (event.isCanceled()) break;
            if (!l.type.isInstance(event) || l.refused.contains(event.getClass())) continue;
            if (l.typeKnown) {
                l.call.accept(event);
                continue;
            }
            try {
                l.call.accept(event);
            } catch (ClassCastException ex) {
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length == 0 || !isListenerCast(st[0])) throw ex;
                l.refused.add(event.getClass());
            }
        }
        return event.isCanceled();
    }
}
