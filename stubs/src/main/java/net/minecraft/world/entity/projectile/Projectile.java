// Stand-in for Minecraft's Projectile: an entity with an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) {
        this.owner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner */
    public Entity m_19749_() {
        if (owner == null && ownerUUID != null) owner = m_9236_().getEntity(ownerUUID);
        return owner;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        // Saves the owner as a UUID string under "Owner", where Minecraft writes it with putUUID
        // as an int array.
        if (ownerUUID != null) tag.m_128359_("Owner", ownerUUID.toString());
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.m_128441_("Owner")) ownerUUID = UUID.fromString(tag.m_128461_("Owner"));
    }
}
