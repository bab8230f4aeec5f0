/*
 * Tests identification and quality. A periodic scan gives affixes to unidentified gear the player
 * carries or wears, drawing on the player's random source, and then grants quality advancements.
 * Quality.of maps affix points to tiers, with an ascended affix worth four points. identify and
 * addOrUpgrade obey the configured affix cap and enabled families, and durabilityLossChance halves
 * with each level. ModConfig values are global, so every test that changes them reloads the
 * configs in a finally block.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.EquipmentAffixes.*;
import static com.jalratia.affixes.Quality.*;
import static com.jalratia.affixes.TestHost.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class IdentificationTest {
    /**
     * Checks the four advancements in a fixed order, so results can be compared as ordered lists.
     */
    static List<String> done(ServerPlayer p) {
        return List.of("identified", "excellent", "legendary", "ascended").stream()
                .filter(a -> p.getAdvancements().isDone(new ResourceLocation("jalratia_affixes", a))).toList();
    }

    /**
     * Joins each entry as type id plus level, e.g. "nimble1 sharp1 durable1"; an unidentified
     * stack gives an empty string.
     */
    static String ids(ItemStack stack) { return String.join(" ", entries(stack).stream().map(e -> e.type().id() + e.level()).toList()); }

    static void ticks(int n) { for (int i = 0; i < n; i++) HOST.tick(); }

    @Test
    void carriedGearIsIdentifiedThenGrantsQualityAdvancements() {
        ServerPlayer p = player();
        // The rolls are answered in turn and then repeat, so the exact families below depend on
        // this sequence and on the order in which stacks are visited.
        p.random = rolls(0.05, 0.9, 0.3, 0.5, 0.2, 0.7, 0.6, 0.1, 0.8, 0.4, 0.0, 0.99);
        List<ItemStack> inv = p.m_150109_().f_35974_;
        ItemStack[] gear = {new ItemStack(IRON_SWORD), new ItemStack(f_42411_),
                new ItemStack(IRON_CHESTPLATE), new ItemStack(IRON_HELMET), new ItemStack(IRON_BOOTS)};
        for (int i = 0; i < 3; i++) inv.set(i, gear[i]);
        p.m_150109_().f_35976_.set(0, gear[3]);
        p.setItemSlot(EquipmentSlot.FEET, gear[4]);
        inv.set(3, new ItemStack(IRON_PICKAXE));
        inv.set(4, new ItemStack(DIRT, 64));
        // Nothing is identified within the first nine ticks; the tenth tick triggers the scan.
        ticks(9);
        assertFalse(isIdentified(gear[0]));
        ticks(1);
        // Gear in the first slots, in f_35976_ slot 0 and in the feet slot is identified, while
        // the pickaxe and the dirt stay tagless.
        assertEquals(List.of("nimble1 sharp1 durable1", "pierce1 strong1", "nourish1", "fish_breath1 tough1",
                "nourish1 shelter1 tough1"),
                List.of(gear).stream().map(IdentificationTest::ids).toList());
        for (ItemStack g : gear) assertEquals(new Style(ChatFormatting.WHITE, false), g.m_41786_().getStyle());
        assertNull(inv.get(3).m_41783_());
        assertNull(inv.get(4).m_41783_());
        assertTrue(inv.get(5).m_41619_());
        // The whole scan causes a single broadcast, not one per stack.
        assertEquals(1, p.f_36095_.broadcasts);
        assertEquals(List.of("identified"), done(p));

        // Sharp 3 plus nimble 1 is 4 points, which is EXCELLENT.
        inv.set(5, affixed(IRON_SWORD, SHARP, 3, NIMBLE, 1));
        ticks(10);
        assertEquals(List.of("identified", "excellent"), done(p));
        // Two ascended affixes (4 each) plus reach 2 make 10 points, which is LEGENDARY, and the
        // ascended advancement arrives with it; the broadcast count stays 1 because
        // already-identified stacks are not rescanned into a change.
        inv.set(6, affixed(IRON_SWORD, SHARP, 0, NIMBLE, 0, REACH, 2));
        ticks(10);
        assertEquals(List.of("identified", "excellent", "legendary", "ascended"), done(p));
        assertEquals(1, p.f_36095_.broadcasts);
    }

    @Test
    void qualityFollowsConfiguredThresholdsWithAscendedWorthFour() {
        // Traced thresholds: 3 is NORMAL, 4 to 6 EXCELLENT, 7 to 9 SUPERIOR and 10 LEGENDARY.
        assertEquals(List.of(NORMAL, EXCELLENT, EXCELLENT, SUPERIOR, SUPERIOR,
                LEGENDARY), IntStream.of(3, 4, 6, 7, 9, 10).mapToObj(Quality::of).toList());
        // Ascended sharp (4) plus nimble 3 gives 7, which is SUPERIOR.
        assertEquals(SUPERIOR, quality(affixed(IRON_SWORD, SHARP, 0, NIMBLE, 3)));
        try {
            ModConfig.QUALITY_LEGENDARY_MIN.set(5);
            assertEquals(LEGENDARY, Quality.of(5));
        } finally {
            HOST.loadConfigs();
        }
    }

    @Test
    void identifyRollsCountFromChancesAmongEnabledValidFamilies() {
        // With every draw fixed at r/1000, 0.124 yields three affixes, 0.249 two and 0.250 one.
        assertEquals(List.of(3, 2, 1), IntStream.of(124, 249, 250).mapToObj(r -> {
            ItemStack sword = new ItemStack(IRON_SWORD);
            identify(sword, rolls(r / 1000.0));
            return entries(sword).size();
        }).toList());
        try {
            // A 0.0 draw would favour the most affixes, yet only "sharp1" results: among these
            // three families only sharp fits a sword, so the count is capped by the valid
            // families.
            ModConfig.ENABLED_FAMILIES.set(List.of("sharp", "speed", "strong"));
            ItemStack sword = new ItemStack(IRON_SWORD);
            identify(sword, rolls(0.0));
            assertEquals("sharp1", ids(sword));
            // With no enabled family valid for a bow, identify leaves the bow unidentified.
            ModConfig.ENABLED_FAMILIES.set(List.of("speed"));
            ItemStack bow = new ItemStack(f_42411_);
            identify(bow, rolls(0.0));
            assertFalse(isIdentified(bow));
        } finally {
            HOST.loadConfigs();
        }
    }

    @Test
    void addOrUpgradeAddsUnderCapUpgradesToThreeThenAscends() {
        // An unidentified stack cannot gain or upgrade an affix.
        assertFalse(addOrUpgrade(new ItemStack(IRON_SWORD), SHARP, false));
        ItemStack sword = affixed(IRON_SWORD, SHARP, 2);
        try {
            // With a cap of 2 the traced steps are as follows. Speed is not valid for a sword.
            // Sharp 2 cannot ascend, while sharp 2 can be raised to 3 but not beyond. Nimble is
            // added, filling the cap, so reach is refused. Nimble can be upgraded. Sharp 3 ascends
            // once, after which it can neither ascend nor upgrade again. Finally, disabling
            // nimble's family blocks even upgrading an affix the stack already has.
            ModConfig.MAX_AFFIXES.set(2);
            assertFalse(addOrUpgrade(sword, SPEED, false));
            assertFalse(addOrUpgrade(sword, SHARP, true));
            assertTrue(addOrUpgrade(sword, SHARP, false));
            assertFalse(addOrUpgrade(sword, SHARP, false));
            assertTrue(addOrUpgrade(sword, NIMBLE, false));
            assertFalse(addOrUpgrade(sword, REACH, false));
            assertTrue(addOrUpgrade(sword, NIMBLE, false));
            assertTrue(addOrUpgrade(sword, SHARP, true));
            assertFalse(addOrUpgrade(sword, SHARP, true));
            assertFalse(addOrUpgrade(sword, SHARP, false));
            ModConfig.ENABLED_FAMILIES.set(List.of("sharp"));
            assertFalse(addOrUpgrade(sword, NIMBLE, false));
        } finally {
            HOST.loadConfigs();
        }
        // Ascended sharp is stored as cut at level 1; 4 points for it plus nimble 2 make 6,
        // EXCELLENT, and the name turns green.
        assertEquals("cut1 nimble2", ids(sword));
        assertEquals(ChatFormatting.GREEN, sword.m_41786_().getStyle().color());
    }

    @Test
    void durabilityLossHalvesPerLevelAndStopsWhenAscended() {
        // Traced chances: a plain sword gives 1.0, durable 1 gives 0.5, durable 3 gives 0.125,
        // tough 2 on boots gives 0.25 and any ascended durable or tough gives 0. On a sword,
        // durable 1 with ascended tough still gives 0.5.
        assertEquals(List.of(1.0, 0.5, 0.125, 0.25, 0.0, 0.0, 0.5), List.of(new ItemStack(IRON_SWORD),
                affixed(IRON_SWORD, DURABLE, 1), affixed(IRON_SWORD, DURABLE, 3),
                affixed(IRON_BOOTS, TOUGH, 2), affixed(IRON_SWORD, DURABLE, 0),
                affixed(IRON_BOOTS, TOUGH, 0), affixed(IRON_SWORD, DURABLE, 1, TOUGH, 0))
                .stream().map(EquipmentAffixes::durabilityLossChance).toList());
    }
}
