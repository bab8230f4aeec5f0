// Stand-in for Brigadier's ArgumentBuilder: collects a node's children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;
    protected SuggestionProvider<S> suggestions;

    protected ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name; this.type = type;
    }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
    public T then(ArgumentBuilder<S, ?> argument) { children.add(argument.build()); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }

    public CommandNode<S> build() {
        CommandNode<S> node = new CommandNode<>(name, type, command, requirement, suggestions);
        children.forEach(node::addChild);
        return node;
    }
}
