// Stand-in for Brigadier's Suggestions: the completion texts offered for the part of the input being typed.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        // Brigadier stores ranged Suggestion objects; here plain strings.
        this.list = Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(0, Collections.<String>emptyList()));
    }

    /** Where in the input the suggested texts start. */
    public int getStart() { return start; }
    public List<String> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    @Override
    public String toString() { return "Suggestions" + list; }
}
