// Stand-in for Minecraft's Attributes: the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Attributes here have no range, so their values are never clamped as Minecraft's are.
 */
public final class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2);
    /** ATTACK_SPEED */
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4);
    /** ARMOR */
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0);
    /** ARMOR_TOUGHNESS */
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0);
}
