// Stand-in for Minecraft's AbstractArrow: base damage, pierce and pickup; hits deal speed times damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    /** pickup */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /** setBaseDamage */
    public void m_36781_(double damage) { baseDamage = damage; }

    /** getBaseDamage */
    public double m_36789_() { return baseDamage; }

    /** setPierceLevel */
    public void m_36767_(byte level) { pierceLevel = level; }

    /** getPierceLevel */
    public byte m_36796_() { return pierceLevel; }

    /** Hits a living entity: damage is the arrow's speed times its base damage, rounded up. */
    public boolean hit(LivingEntity target) {
        // No critical bonus or pierce handling here, unlike Minecraft's arrow hit, which adds a
        // random bonus to critical arrows.
        int damage = (int) Math.ceil(Math.max(0, m_20184_().length() * baseDamage));
        return target.m_6469_(m_269291_().arrow(this, m_19749_() == null ? this : m_19749_()), damage);
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
        tag.m_128405_("PierceLevel", pierceLevel);
        tag.m_128405_("pickup", f_36705_.ordinal());
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing "damage" key gives 0 here; Minecraft keeps the default of 2.
        baseDamage = tag.getDouble("damage");
        pierceLevel = (byte) tag.m_128451_("PierceLevel");
        f_36705_ = Pickup.values()[tag.m_128451_("pickup")];
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
