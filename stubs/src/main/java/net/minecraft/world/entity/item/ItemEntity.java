// Stand-in for Minecraft's ItemEntity: a dropped stack, destroyed once hurt past 5 health.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private float health = 5;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Nether stars are not spared from explosion damage here, as Minecraft's item entity
        // spares them.
        if (m_9236_().f_46443_ || isRemoved() || !item.m_41720_().m_41386_(source)) return false;
        health -= amount;
        if (health <= 0) discard();
        return true;
    }
}
