// Stand-in for Minecraft's Commands: tree builders typed for CommandSourceStack, and running a typed line.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // As Minecraft's performCommand: a syntax failure goes to the source as a failure message and yields 0.
    public static int run(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String line) {
        // Other exceptions propagate here; Minecraft reports them as a failed command.
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(e.getRawMessage() instanceof Component c ? c : Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}
