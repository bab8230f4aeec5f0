/*
 * Four ordered quality tiers, each carrying an id for its translation key, a chat color and fixed
 * damage, armor and toughness bonuses that grow with the tier. Quality.of maps a total level to a
 * tier by testing the configured minimums from the highest tier down, so the first threshold met
 * wins.
 */
package com.jalratia.affixes;

import net.minecraft.ChatFormatting;

/**
 * 装备品质。层级由总等级对照配置中的各档阈值决定。
 */
public enum Quality {
    /**
     * Constructor order after the color is damage, armor, toughness; NORMAL adds nothing.
     */
    NORMAL("normal", ChatFormatting.WHITE, 0, 0, 0),
    EXCELLENT("excellent", ChatFormatting.GREEN, 3, 2, 1),
    SUPERIOR("superior", ChatFormatting.DARK_PURPLE, 6, 4, 2),
    LEGENDARY("legendary", ChatFormatting.GOLD, 9, 6, 3);

    private final String id;
    private final ChatFormatting color;
    private final int damageBonus;
    private final int armorBonus;
    private final int toughnessBonus;

    Quality(String id, ChatFormatting color, int damageBonus, int armorBonus, int toughnessBonus) {
        this.id = id;
        this.color = color;
        this.damageBonus = damageBonus;
        this.armorBonus = armorBonus;
        this.toughnessBonus = toughnessBonus;
    }

    public String id() {
        return id;
    }

    public ChatFormatting color() {
        return color;
    }

    public int damageBonus() {
        return damageBonus;
    }

    public int armorBonus() {
        return armorBonus;
    }

    public int toughnessBonus() {
        return toughnessBonus;
    }

    /** 品质名的翻译键。*/
    public String translationKey() {
        // For example, SUPERIOR yields "quality.jalratia_affixes.superior".
        return "quality.jalratia_affixes." + id;
    }

    /**
     * Example: with minimums 6, 12 and 20 for excellent, superior and legendary, a total of 13
     * fails the legendary test, passes superior and returns SUPERIOR. Any total below the
     * excellent minimum, including zero or negative totals, falls through to NORMAL.
     */
    public static Quality of(int totalLevel) {
        if (totalLevel >= ModConfig.QUALITY_LEGENDARY_MIN.get()) {
            return LEGENDARY;
        }
        if (totalLevel >= ModConfig.QUALITY_SUPERIOR_MIN.get()) {
            return SUPERIOR;
        }
        if (totalLevel >= ModConfig.QUALITY_EXCELLENT_MIN.get()) {
            return EXCELLENT;
        }
        return NORMAL;
    }
}
