// Stand-in for Brigadier's ParsedCommandNode: one node a typed line passed through.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> node) {
    public CommandNode<S> getNode() { return node; }
}
