// Stand-in for Brigadier's Suggestion: one completion for the last typed word.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() { return text; }
}
