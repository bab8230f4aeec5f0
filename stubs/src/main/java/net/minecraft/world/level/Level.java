// Stand-in for Minecraft's Level: a side flag, a random source and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final RandomSource random = RandomSource.create();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /** getRandom */
    public RandomSource m_213780_() { return random; }

    /** getEntity */
    public Entity m_6815_(int id) { return entities.get(id); }

    public Entity getEntity(UUID uuid) {
        return entities.values().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities.values()); }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always adds the entity and returns true on either side, where a ServerLevel refuses some
        // entities, such as one whose UUID is already present.
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }
}
