// Stand-in for Minecraft's Inventory: 36 slots, armor and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int selected;

    /** add: into the first empty slot; false when there is none */
    public boolean m_36054_(ItemStack stack) {
        // Never merges into matching stacks, which Minecraft fills before using an empty slot.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
