// Stand-in for Minecraft's Items: the vanilla items the mod and the host use, registered under minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /** BOW */
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().durability(384)));
    /** SKELETON_SKULL */
    public static final Item f_42678_ = register("skeleton_skull", new Item(new Item.Properties()));
    /** WITHER_SKELETON_SKULL */
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties()));
    /** PLAYER_HEAD */
    public static final Item f_42680_ = register("player_head", new Item(new Item.Properties()));
    /** ZOMBIE_HEAD */
    public static final Item f_42681_ = register("zombie_head", new Item(new Item.Properties()));
    /** CREEPER_HEAD */
    public static final Item f_42682_ = register("creeper_head", new Item(new Item.Properties()));
    /** DRAGON_HEAD */
    public static final Item f_42683_ = register("dragon_head", new Item(new Item.Properties()));
    /** PIGLIN_HEAD */
    public static final Item f_260451_ = register("piglin_head", new Item(new Item.Properties()));
    /**
     * These weapon values are the damage that Minecraft's tooltip shows, which adds the player's
     * base 1, so Minecraft's own modifiers are one less: 5, 8 and 3.
     */
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(6, new Item.Properties().durability(250)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(9, new Item.Properties().durability(250)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(4, new Item.Properties().durability(250)));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, 2, new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 6, new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, 5, new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, 2, new Item.Properties().durability(195)));
    /**
     * A plain item here, where Minecraft's arrow is an ArrowItem that creates the arrow entity.
     */
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
