// Stand-in for Minecraft's HoeItem.
package net.minecraft.world.item;

public class HoeItem extends TieredItem {
    public HoeItem(float attackDamage, Properties properties) { super(attackDamage, properties); }
}
