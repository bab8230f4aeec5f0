// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's pickaxe, this has no mining speed and no attack speed.
 */
public class PickaxeItem extends TieredItem {
    public PickaxeItem(float attackDamage, Properties properties) { super(attackDamage, properties); }
}
