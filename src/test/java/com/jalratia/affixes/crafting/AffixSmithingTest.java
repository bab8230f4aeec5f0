/*
 * Tests the affix smithing recipe, which takes a template, a base and an orb. A normal orb
 * tempers: it adds the template's family at level 1 or raises it by one up to 3. An ascended orb
 * turns a level-3 affix into its ascended type at level 1. No recipe matches when the base cannot
 * take the change, and recipes loaded from JSON match and assemble exactly as the copies received
 * over the network do.
 */
package com.jalratia.affixes.crafting;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.EquipmentAffixes.entryOf;
import static com.jalratia.affixes.ModItems.*;
import static com.jalratia.affixes.TestHost.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalratia.affixes.AffixType;
import com.jalratia.affixes.EquipmentAffixes.Entry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class AffixSmithingTest {
    /**
     * Slot 0 holds the template, slot 1 the base and slot 2 the orb.
     */
    static SimpleContainer table(RegistryObject<Item> template, ItemStack base, RegistryObject<Item> orb) {
        SimpleContainer c = new SimpleContainer(3);
        c.setItem(0, new ItemStack(template.get()));
        c.setItem(1, base);
        c.setItem(2, new ItemStack(orb.get()));
        return c;
    }

    /**
     * Finds the smithing recipe that matches and assembles its result; the result is empty when no
     * recipe matches.
     */
    static Optional<ItemStack> smith(RegistryObject<Item> template, ItemStack base, RegistryObject<Item> orb) {
        SimpleContainer c = table(template, base, orb);
        return HOST.recipes.getSmithingRecipeFor(c, HOST.level).map(r -> r.m_5874_(c, RegistryAccess.EMPTY));
    }

    @Test
    void sharpTemplateTempersToThreeThenAscendsToCut() {
        // Nimble 1 makes the sword identified, so sharp can be added at 1 and then raised to 3.
        ItemStack sword = affixed(IRON_SWORD, NIMBLE, 1), base = sword;
        for (int level = 1; level <= 3; level++) {
            sword = smith(SHARP_TEMPLATE, sword, NORMAL_ORB).orElseThrow();
            assertEquals(new Entry(AffixType.SHARP, level), entryOf(sword, SHARP));
        }
        // Assembly returns a new stack and leaves the input untouched; the same holds for the
        // level-3 sword after ascending.
        assertNull(entryOf(base, SHARP));
        ItemStack cut = smith(SHARP_TEMPLATE, sword, ASCENDED_ORB).orElseThrow();
        // Ascending replaces the SHARP entry with type CUT at level 1.
        assertEquals(new Entry(AffixType.CUT, 1), entryOf(cut, SHARP));
        assertEquals(3, entryOf(sword, SHARP).level());
        player();
        SimpleContainer temper = table(SHARP_TEMPLATE, affixed(IRON_SWORD, SHARP, 2), NORMAL_ORB), ascend = table(SHARP_TEMPLATE, sword, ASCENDED_ORB);
        for (int i = 0; i < 2; i++) {
            // Each recipe loaded from JSON is paired with the client copy at the same index, and
            // the client copy's m_142505_() must be false.
            SmithingRecipe json = (SmithingRecipe) HOST.recipes.recipes.get(i), net = (SmithingRecipe) HOST.clientRecipes.get(i);
            assertFalse(net.m_142505_());
            for (SimpleContainer c : new SimpleContainer[] {temper, ascend}) {
                // Both the match and the assembled result must agree for the temper case and the
                // ascend case.
                assertEquals(json.m_5818_(c, HOST.level), net.m_5818_(c, HOST.level));
                assertEquals(json.m_5874_(c, RegistryAccess.EMPTY).toString(), net.m_5874_(c, RegistryAccess.EMPTY).toString());
            }
        }
    }

    @Test
    void noMatchWhenTheBaseCannotTakeTheAffix() throws Exception {
        // No match on a chestplate, on an unidentified sword, or on a sword that already carries
        // four other families under the default cap.
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_CHESTPLATE, TOUGH, 1), NORMAL_ORB).isEmpty());
        assertTrue(smith(SHARP_TEMPLATE, new ItemStack(IRON_SWORD), NORMAL_ORB).isEmpty());
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, DURABLE, 1, NIMBLE, 1, REACH, 1, TOUGH, 1), NORMAL_ORB).isEmpty());
        Path file = HOST.configDir.resolve("jalratia_affixes-common.toml");
        try {
            // Writing only nimble as an enabled family disables sharp, so even an identified sword
            // no longer matches.
            Files.writeString(file, "[identification]\nenabledFamilies = [\"nimble\"]\n");
            HOST.loadConfigs();
            assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, NIMBLE, 1), NORMAL_ORB).isEmpty());
        } finally {
            Files.deleteIfExists(file);
            HOST.loadConfigs();
        }
    }

    @Test
    void tierDecidesTemperOrAscend() {
        ItemStack full = affixed(IRON_SWORD, DURABLE, 1, NIMBLE, 1, REACH, 1, SHARP, 1);
        // At the cap, a family the sword already has can still be tempered, here from 1 to 2.
        assertEquals(2, entryOf(smith(SHARP_TEMPLATE, full, NORMAL_ORB).orElseThrow(), SHARP).level());
        // Traced refusals: a normal orb on level 3, an ascended orb on level 2, any orb on an
        // ascended affix, and a non-template item in the template slot.
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, SHARP, 3), NORMAL_ORB).isEmpty());
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, SHARP, 2), ASCENDED_ORB).isEmpty());
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, SHARP, 0), ASCENDED_ORB).isEmpty());
        assertTrue(smith(SHARP_TEMPLATE, affixed(IRON_SWORD, SHARP, 0), NORMAL_ORB).isEmpty());
        assertTrue(smith(NORMAL_ORB, affixed(IRON_SWORD, SHARP, 1), NORMAL_ORB).isEmpty());
    }
}
