// Stand-in for Minecraft's AxeItem.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(float attackDamage, Properties properties) { super(attackDamage, properties); }
}
