// Stand-in for Forge's MobSpawnEvent and its FinalizeSpawn: a mob is about to be spawned; cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    public MobSpawnEvent(Mob mob) { super(mob); }

    @Override public Mob getEntity() { return (Mob) super.getEntity(); }

    public static class FinalizeSpawn extends MobSpawnEvent {
        public FinalizeSpawn(Mob mob) { super(mob); }
    }
}
