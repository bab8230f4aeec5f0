// Stand-in for Brigadier's SuggestionsBuilder: gathers completions for the text after start.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { remaining = input.substring(start); }
    public String getRemaining() { return remaining; }

    // As in Brigadier, text equal to what is already typed is not offered.
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) result.add(new Suggestion(text));
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result.stream().distinct().sorted(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER)).toList());
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
