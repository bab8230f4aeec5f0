/*
 * An item type whose m_41386_ check answers false for any damage source tagged
 * DamageTypeTags.f_268415_ and otherwise returns the Item superclass result.
 */
package com.jalratia.affixes;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;

/**
 * 神珠物品。掉落物不会被带有对应伤害类型标签的伤害摧毁。
 */
public class OrbItem extends Item {
    public OrbItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_41386_(DamageSource source) {
        return !source.m_269533_(DamageTypeTags.f_268415_) && super.m_41386_(source);
    }
}
