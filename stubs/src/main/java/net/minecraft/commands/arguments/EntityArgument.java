// Stand-in for Minecraft's EntityArgument: player targets given by name, @s or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(Component.m_237113_("No player was found"));

    /** players */
    public static EntityArgument m_91470_() { return new EntityArgument(); }
    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String target = reader.readUnquotedString();
        if (target.startsWith("@") && !target.equals("@s") && !target.equals("@a"))
            throw new SimpleCommandExceptionType(Component.m_237113_("Unknown selector type '" + target + "'")).create();
        return target;
    }

    /** getPlayers */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Unlike vanilla, @s and @a need no permission level here; vanilla rejects selectors from
        // sources below level 2.
        List<ServerPlayer> found = switch (target) {
            case "@s" -> source.m_230896_() == null ? List.of() : List.of(source.m_230896_());
            // Only players in the source's level are taken; vanilla @a covers every dimension.
            case "@a" -> List.copyOf(source.getLevel().players());
            default -> source.getLevel().players().stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(target)).toList();
        };
        if (found.isEmpty()) throw NO_PLAYERS.create();
        return found;
    }
}
