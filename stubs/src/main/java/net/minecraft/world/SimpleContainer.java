// Stand-in for Minecraft's SimpleContainer: a fixed number of item slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    /**
     * An out-of-range slot throws here, while Minecraft's SimpleContainer returns an empty stack.
     */
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
