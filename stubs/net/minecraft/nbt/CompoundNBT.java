// Stand-in for Minecraft 1.16.5's CompoundNBT: a map of named values; a missing key reads as 0, false or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundNBT {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The keys and values, for the start to show. */
    public Map<String, Object> asMap() { return java.util.Collections.unmodifiableMap(values); }

    private Number number(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : 0;
    }

    public boolean func_74764_b(String key) { return values.containsKey(key); }

    public void func_74768_a(String key, int v) { values.put(key, v); }
    public int func_74762_e(String key) { return number(key).intValue(); }

    public void func_74780_a(String key, double v) { values.put(key, v); }
    public double func_74769_h(String key) { return number(key).doubleValue(); }

    public void func_74776_a(String key, float v) { values.put(key, v); }
    public float func_74760_g(String key) { return number(key).floatValue(); }

    /** Stored as a byte, 1 or 0, as the game does. */
    public void func_74757_a(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean func_74767_n(String key) { return number(key).byteValue() != 0; }

    public void func_74778_a(String key, String v) { values.put(key, v); }
    public String func_74779_i(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : "";
    }

    public void func_186854_a(String key, UUID id) { values.put(key, id); }
    public boolean func_186855_b(String key) { return values.get(key) instanceof UUID; }
    /** The stored UUID, or null when there is none under this key. */
    public UUID func_186857_a(String key) {
        Object v = values.get(key);
        return v instanceof UUID ? (UUID) v : null;
    }

    @Override public String toString() { return values.toString(); }
}
