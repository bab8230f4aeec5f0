// Stand-in for Brigadier's CommandDispatcher: walks a typed line word by word down the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    /**
     * Returns the merged node when the literal is already registered, while Brigadier returns the
     * freshly built one.
     */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, args, new ArrayList<>());
        // Splits on single spaces with one word per node, while Brigadier argument types may read
        // across spaces.
        Command<S> command = walk(input.split(" ", -1), 0, context, args).getCommand();
        if (command == null) throw UNKNOWN.create();
        return command.run(context);
    }

    // Completions for the last, partly typed word: matching literals and the argument nodes' own suggestions.
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Map<String, Object> args = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, args, new ArrayList<>());
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.lastIndexOf(' ') + 1);
        try {
            for (CommandNode<S> child : walk(input.split(" ", -1), 1, context, args).getChildren()) {
                if (!child.getRequirement().test(source)) continue;
                // The prefix test is case-sensitive, while Brigadier compares literals lowercased.
                if (child.getType() == null && child.getName().startsWith(builder.getRemaining())) builder.suggest(child.getName());
                if (child.getCustomSuggestions() != null) child.getCustomSuggestions().getSuggestions(context, builder);
            }
        } catch (CommandSyntaxException ignored) {
        }
        return builder.buildFuture();
    }

    // A usable literal child matches its exact word; otherwise the first usable argument child that parses it.
    private CommandNode<S> walk(String[] words, int skipLast, CommandContext<S> context, Map<String, Object> args)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < words.length - skipLast; i++) {
            CommandNode<S> next = node.getChild(words[i]);
            CommandSyntaxException failure = null;
            if (next != null && (next.getType() != null || !next.getRequirement().test(context.getSource()))) next = null;
            // Stops at the first argument child that parses, while Brigadier parses every
            // candidate and keeps the best.
            for (Iterator<CommandNode<S>> it = node.getChildren().iterator(); next == null && !words[i].isEmpty() && it.hasNext(); ) {
                CommandNode<S> child = it.next();
                if (child.getType() == null || !child.getRequirement().test(context.getSource())) continue;
                try {
                    args.put(child.getName(), child.getType().parse(new StringReader(words[i])));
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (failure == null) failure = e;
                }
            }
            if (next == null) throw failure != null ? failure : UNKNOWN.create();
            context.getNodes().add(new ParsedCommandNode<>(next));
            node = next;
        }
        return node;
    }
}
