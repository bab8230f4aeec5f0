package com.jalratia.affixes;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;

/**
 * Decides whether a stack is an armor piece and returns its slot.
 *
 * <p>Tag-first matching uses FORGE armor tags (covers any modded armor tagged
 * by convention); the {@link ArmorItem} instanceof path catches everything else.
 */
public final class ArmorClassifier {

    private ArmorClassifier() {
    }

    /** The piece's wearable slot, or null if the stack is not armor. */
    public static EquipmentSlot slotOf(ItemStack stack) {
        if (stack.m_41619_()) return null;
        // Tags are checked before ArmorItem, so a tag overrides the item's own slot, and a stack
        // with several tags takes the first match in this order.
        if (stack.m_204117_(Tags.Items.ARMORS_HELMETS)) return EquipmentSlot.HEAD;
        if (stack.m_204117_(Tags.Items.ARMORS_CHESTPLATES)) return EquipmentSlot.CHEST;
        if (stack.m_204117_(Tags.Items.ARMORS_LEGGINGS)) return EquipmentSlot.LEGS;
        if (stack.m_204117_(Tags.Items.ARMORS_BOOTS)) return EquipmentSlot.FEET;
        // Untagged ArmorItems fall back to the slot declared by their item.
        if (stack.m_41720_() instanceof ArmorItem armor) return armor.m_40402_();
        return null;
    }

    public static boolean isArmor(ItemStack stack) {
        return slotOf(stack) != null;
    }
}
