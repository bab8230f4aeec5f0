// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and what it was told.
package net.minecraft.commands;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;

public class CommandSourceStack implements SharedSuggestionProvider {
    /**
     * Messages are recorded instead of sent, and the broadcast-to-admins flag is ignored, unlike
     * vanilla.
     */
    public final List<Component> successes = new ArrayList<>(), failures = new ArrayList<>();
    private final ServerLevel level;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerLevel level, ServerPlayer player, int permissionLevel) {
        this.level = level; this.player = player; this.permissionLevel = permissionLevel;
    }

    /** hasPermission */
    @Override
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /** getPlayer */
    public ServerPlayer m_230896_() { return player; }
    public ServerLevel getLevel() { return level; }
    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { successes.add(message.get()); }
    /** sendFailure */
    public void m_81352_(Component message) { failures.add(message); }
}
