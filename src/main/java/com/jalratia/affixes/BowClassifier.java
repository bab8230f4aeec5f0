package com.jalratia.affixes;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

/** Decides whether a stack is a bow: items in {@link ModTags#BOWS} count, otherwise any {@link BowItem}. */
public final class BowClassifier {

    private BowClassifier() {
    }

    public static boolean isBow(ItemStack stack) {
        // Empty stacks never count. Tagged items count before the BowItem check, so tagged
        // launchers that are not BowItem qualify.
        if (stack.m_41619_()) return false;
        if (stack.m_204117_(ModTags.BOWS)) return true;
        return stack.m_41720_() instanceof BowItem;
    }
}
