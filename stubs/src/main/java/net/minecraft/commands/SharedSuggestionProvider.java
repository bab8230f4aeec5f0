// Stand-in for Minecraft's SharedSuggestionProvider: permission check and name completions.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** hasPermission */
    boolean m_6761_(int level);

    /** suggest */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> names, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Prefix match only; vanilla also matches after each underscore in the name.
        for (String name : names) if (name.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(name);
        return builder.buildFuture();
    }
}
