/*
 * Checks the attribute modifiers that item quality and affixes put on equipment, by turning each
 * slot's modifiers into lines of text that can be compared. mods keeps only modifiers whose name
 * starts with jalratia_affixes:, so vanilla modifiers never reach the expected sets. The id check
 * at the end reads every modifier, unfiltered.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.TestHost.affixed;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AffixAttributeTest {
    /**
     * Each line reads "name attribute operation amount". substring(17) drops the 17-character
     * "jalratia_affixes:" prefix. The amount is rounded to one decimal, so 0.6000001 becomes
     * round(6.000001)/10.0 = 0.6. Collecting into a set makes the comparison ignore order.
     */
    static Set<String> mods(ItemStack stack, EquipmentSlot slot) {
        return stack.m_41638_(slot).entries().stream().filter(e -> e.getValue().getName().startsWith("jalratia_affixes:"))
                .map(e -> e.getValue().getName().substring(17) + " " + e.getKey().name() + " "
                        + e.getValue().getOperation() + " " + Math.round(e.getValue().getAmount() * 10) / 10.0)
                .collect(Collectors.toSet());
    }

    @Test
    void qualityAndAffixesAddModifiersOnlyInTheirOwnSlot() {
        ItemStack sword = affixed(IRON_SWORD, SHARP, 3, NIMBLE, 0, REACH, 2);
        ItemStack chest = affixed(IRON_CHESTPLATE, NOURISH, 2, TOUGH, 0);
        ItemStack boots = affixed(IRON_BOOTS, SPEED, 0);
        assertEquals(Set.of("mainhand/quality generic.attack_damage ADDITION 6.0",
                "mainhand/sharp generic.attack_damage MULTIPLY_TOTAL 0.6",
                "mainhand/nimble generic.attack_speed MULTIPLY_TOTAL 3.0",
                "mainhand/reach_entity forge.entity_reach ADDITION 1.0",
                "mainhand/reach_block forge.block_reach ADDITION 1.0"), mods(sword, MAINHAND));
        assertEquals(Set.of("chest/quality_armor generic.armor ADDITION 2.0",
                "chest/quality_toughness generic.armor_toughness ADDITION 1.0",
                "chest/nourish generic.max_health ADDITION 4.0"), mods(chest, CHEST));
        assertEquals(Set.of("feet/quality_armor generic.armor ADDITION 2.0",
                "feet/quality_toughness generic.armor_toughness ADDITION 1.0",
                "feet/speed generic.movement_speed MULTIPLY_TOTAL 2.0"), mods(boots, FEET));
        // Sharp scales with level: level 1 gives 0.2 where level 3 gave 0.6.
        assertEquals(Set.of("mainhand/sharp generic.attack_damage MULTIPLY_TOTAL 0.2"),
                mods(affixed(IRON_SWORD, SHARP, 1), MAINHAND));
        ItemStack bow = affixed(f_42411_, STRONG, 0, QUICK, 0, PIERCE, 2);
        // Each of these yields no prefixed modifiers: the bow's affixes, a chest piece read in a
        // slot it is not worn in, the sword's off hand, and a plain sword with no affixes.
        for (Set<String> none : List.of(mods(sword, OFFHAND), mods(bow, MAINHAND), mods(chest, MAINHAND),
                mods(chest, LEGS), mods(new ItemStack(IRON_SWORD), MAINHAND))) assertEquals(Set.of(), none);

        // Ids are collected from every modifier in the three maps, vanilla ones included, and 14
        // distinct values are expected.
        Set<Object> ids = new HashSet<>();
        Stream.of(sword.m_41638_(MAINHAND), chest.m_41638_(CHEST), boots.m_41638_(FEET))
                .forEach(m -> m.values().forEach(v -> ids.add(v.getId())));
        assertEquals(14, ids.size());
        // A sword with other levels of the same affixes uses only ids already seen, so a
        // modifier's id depends on slot and affix, not on level.
        affixed(IRON_SWORD, SHARP, 2, NIMBLE, 0, REACH, 3).m_41638_(MAINHAND).values()
                .forEach(v -> assertTrue(ids.contains(v.getId())));
    }
}
