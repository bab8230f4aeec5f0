// Stand-in for Brigadier's CommandContext: the source, parsed arguments and nodes of one typed line.
package com.mojang.brigadier.context;

import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final List<ParsedCommandNode<S>> nodes;

    public CommandContext(S source, Map<String, Object> arguments, List<ParsedCommandNode<S>> nodes) {
        this.source = source; this.arguments = arguments; this.nodes = nodes;
    }

    public S getSource() { return source; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A wrong type throws ClassCastException here, while Brigadier throws
        // IllegalArgumentException.
        return type.cast(value);
    }
}
