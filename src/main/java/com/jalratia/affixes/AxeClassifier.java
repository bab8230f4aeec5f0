package com.jalratia.affixes;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;

/**
 * Decides whether a stack is an axe: items in {@link ModTags#AXES} count, otherwise it falls back
 * to {@code instanceof AxeItem}.
 */
public final class AxeClassifier {

    private AxeClassifier() {
    }

    public static boolean isAxe(ItemStack stack) {
        // Empty stacks are never axes. The tag is checked first, so tagged items count even when
        // they are not AxeItem.
        if (stack.m_41619_()) return false;
        if (stack.m_204117_(ModTags.AXES)) return true;
        return stack.m_41720_() instanceof AxeItem;
    }
}
