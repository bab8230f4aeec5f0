// Stand-in for Minecraft's DamageSource: a damage type with its causing and direct entities.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity */
    public Entity m_7639_() { return causingEntity; }

    /** getDirectEntity */
    public Entity m_7640_() { return directEntity; }

    /** is */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
