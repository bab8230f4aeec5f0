// Stand-in for Minecraft's ServerLevel: posts the join, spawn and tracking events as entities arrive.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() { super(false); }

    public List<ServerPlayer> players() { return players; }

    /** addFreshEntity */
    @Override public boolean m_7967_(Entity entity) { return add(entity, false); }

    /** Adds an entity read back from disk. */
    public boolean loadEntity(Entity entity) { return add(entity, true); }

    private boolean add(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        super.m_7967_(entity);
        // Every player starts tracking at once, whatever the distance; vanilla starts tracking
        // only within tracking range.
        for (ServerPlayer player : List.copyOf(players)) startTracking(player, entity);
        if (entity instanceof ServerPlayer player) {
            players.add(player);
            for (Entity other : getEntities()) startTracking(player, other);
        }
        return true;
    }

    private static void startTracking(ServerPlayer player, Entity entity) {
        if (player != entity) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    /** Spawns a mob as natural spawning does: Forge's FinalizeSpawn, then the level adds it. */
    public boolean spawnMob(Mob mob) {
        return !MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob)) && m_7967_(mob);
    }

    @Override public void removeEntity(Entity entity) {
        // No EntityLeaveLevelEvent or StopTracking is posted here, unlike Forge.
        super.removeEntity(entity);
        players.remove(entity);
    }
}
