// Stand-in for Minecraft's ShovelItem.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's shovel, this has no mining speed, no attack speed and no path-making.
 */
public class ShovelItem extends TieredItem {
    public ShovelItem(float attackDamage, Properties properties) { super(attackDamage, properties); }
}
