// Stand-in for Brigadier's Suggestions: the completions offered for the last typed word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<Suggestion> list) {
    public List<Suggestion> getList() { return list; }
}
