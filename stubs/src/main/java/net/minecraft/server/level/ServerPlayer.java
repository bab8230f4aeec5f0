// Stand-in for Minecraft's ServerPlayer: a player on the server, with its advancements.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public String getScoreboardName() { return m_36316_().getName(); }

    public PlayerAdvancements getAdvancements() { return advancements; }
}
