package com.jalratia.affixes;

import net.minecraft.world.item.ItemStack;

/**
 * Detects which kinds of equipment are eligible to receive affixes.
 *
 * Pure predicate (no mutation) composed from the weapon, bow and armor classifiers:
 * affixes apply only to melee weapons, bows, and armor.
 */
public final class EquipmentClassifier {
    private EquipmentClassifier() {}

    /** true when the stack is a melee weapon, a bow, or a piece of armor. */
    public static boolean isAffixable(ItemStack stack) {
        // The checks short-circuit in this order; a stack matching more than one classifier is
        // still affixable once.
        return WeaponClassifier.isMeleeWeapon(stack)
            || BowClassifier.isBow(stack)
            || ArmorClassifier.isArmor(stack);
    }
}
