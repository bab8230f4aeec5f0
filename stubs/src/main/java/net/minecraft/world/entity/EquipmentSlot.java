// Stand-in for Minecraft's EquipmentSlot: hand and armor slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND("mainhand"), OFFHAND("offhand"), FEET("feet"), LEGS("legs"), CHEST("chest"), HEAD("head");

    private final String name;

    EquipmentSlot(String name) { this.name = name; }

    /** getName */
    public String m_20751_() { return name; }

    /** isArmor */
    public boolean m_254934_() { return ordinal() >= 2; }
}
