// Stand-in for Brigadier's CommandContext: the source running a command and the arguments parsed so far.
package com.mojang.brigadier.context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object value = arguments.get(name);
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName()
                + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }

    /** Plain: records a parsed argument (the dispatcher calls it while walking the tree). */
    public void putArgument(String name, Object value) { arguments.put(name, value); }
}
