// Stand-in for Minecraft 1.16.5's EntityDataManager: an entity's synced values, kept in a map by parameter.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    /** Per entity class: the id the next key created for it gets (ids follow on from its superclasses). */
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<DataParameter<?>, Object> values = new LinkedHashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    /** createKey: a new parameter for the class. */
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer next = NEXT_ID.get(c);
            if (next != null) { id = next; break; }
        }
        // No cap here; the game refuses ids above 254.
        NEXT_ID.put(clazz, id + 1);
        return new DataParameter<>(id, serializer);
    }

    /** register: declares the parameter with its starting value. */
    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate data parameter " + key + " for " + entity);
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key + " for " + entity);
        return (T) values.get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key + " for " + entity);
        values.put(key, value);
    }

    @Override public String toString() { return values.values().toString(); }
}
