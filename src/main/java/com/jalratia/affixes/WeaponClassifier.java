/*
 * Decides whether a stack counts as a melee weapon through an ordered chain of checks, where the
 * first decisive check returns.
 */
package com.jalratia.affixes;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;

/** 判断物品是否算作近战武器：标签优先，其次排除可堆叠物品与镐、锹、锄，最后看主手攻击伤害属性。 */
public final class WeaponClassifier {
    private WeaponClassifier() {
    }

    public static boolean isMeleeWeapon(ItemStack weapon) {
        if (weapon.m_41619_()) {
            return false;
        }
        // Tags are tested before anything else, so MELEE_WEAPONS overrides every later rule,
        // NOT_MELEE_WEAPONS vetoes items that would otherwise qualify, and a stack in both tags
        // counts as melee.
        if (weapon.m_204117_(ModTags.MELEE_WEAPONS)) {
            return true;
        }
        if (weapon.m_204117_(ModTags.NOT_MELEE_WEAPONS)) {
            return false;
        }
        if (weapon.m_41741_() != 1) {
            return false;
        }
        if (weapon.m_41720_() instanceof PickaxeItem || weapon.m_41720_() instanceof ShovelItem
                || weapon.m_41720_() instanceof HoeItem) {
            return false;
        }
        // The final test only asks whether Attributes.f_22281_ appears among the main-hand
        // modifiers the stack reports.
        return weapon.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
    }
}
