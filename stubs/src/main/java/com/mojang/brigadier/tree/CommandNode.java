// Stand-in for Brigadier's CommandNode: a literal (no type) or argument node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name; this.type = type; this.command = command; this.requirement = requirement; this.suggestions = suggestions;
    }

    public String getName() { return name; }
    public ArgumentType<?> getType() { return type; }
    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public SuggestionProvider<S> getCustomSuggestions() { return suggestions; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    // A child whose name is already present merges into it, as registering the same literal twice does.
    public CommandNode<S> addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        // Brigadier's addChild returns nothing, while this one returns whichever node stays in the
        // tree.
        if (old == null) return node;
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
        return old;
    }
}
