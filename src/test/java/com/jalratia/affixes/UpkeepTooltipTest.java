/*
 * Tests the upkeep and the tooltip of high-quality gear. Every twentieth tick, a damaged legendary
 * stack loses 20 damage and its holder gains 1 health, and this works for mobs as well as players.
 * The second test checks the tooltip layout and that every tooltip, affix and quality translation
 * key resolves in the loaded language.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.TestHost.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class UpkeepTooltipTest {
    /**
     * Two ascended affixes (4 points each) plus reach 2 make 10 points, the LEGENDARY tier; damage
     * is set through m_41721_.
     */
    static ItemStack legendary(int damage) {
        ItemStack sword = affixed(IRON_SWORD, SHARP, 0, NIMBLE, 0, REACH, 2);
        sword.m_41721_(damage);
        return sword;
    }

    @Test
    void legendaryGearRepairsItselfOrHealsWhenHeld() {
        ServerPlayer p = player();
        // The superior sword is worth 7 points and the chestplate 10; both start at damage 50 to
        // show which stacks upkeep touches.
        ItemStack worn = legendary(50), superior = affixed(IRON_SWORD, SHARP, 3, NIMBLE, 0);
        ItemStack chest = affixed(IRON_CHESTPLATE, TOUGH, 0, SHELTER, 0, NOURISH, 2);
        superior.m_41721_(50);
        chest.m_41721_(50);
        List<ItemStack> inv = p.m_150109_().f_35974_;
        inv.set(1, worn);
        inv.set(2, superior);
        inv.set(3, chest);
        inv.set(4, legendary(0));
        p.m_150109_().f_35976_.set(0, affixed(f_42411_, STRONG, 0, QUICK, 0, PIERCE, 2));
        p.m_21153_(10);
        // Nineteen ticks change nothing; only the twentieth applies upkeep.
        for (int i = 0; i < 19; i++) HOST.tick();
        assertEquals(50, worn.m_41773_());
        HOST.tick();
        // Only the legendary sword is repaired, from 50 to 30; the superior sword and the
        // legendary chestplate in the list stay at 50, and health rises by exactly 1.
        assertEquals(List.of(30, 50, 50), Stream.of(worn, superior, chest).map(ItemStack::m_41773_).toList());
        assertEquals(11, p.m_21223_());
        // The whole upkeep pass causes a single broadcast.
        assertEquals(1, p.f_36095_.broadcasts);

        Mob zombie = mob(EntityType.f_20501_);
        ItemStack held = legendary(13);
        zombie.setItemSlot(EquipmentSlot.MAINHAND, held);
        zombie.setItemSlot(EquipmentSlot.OFFHAND, legendary(0));
        zombie.m_21153_(10);
        HOST.tick();
        // A single further tick handles the mob: damage 13 is repaired down to 0, not below, and
        // its health goes from 10 to 11.
        assertEquals(0, held.m_41773_());
        assertEquals(11, zombie.m_21223_());
    }

    @Test
    void tooltipShowsQualityThenEachAffixAndEveryKeyResolves() {
        ServerPlayer p = player();
        // The tooltip shows the name, then the quality, then each affix in stored order: ascended
        // ones with "(Ascended)", others with a roman numeral. A plain sword shows only its name.
        assertEquals(List.of("Iron Sword", "Quality: Legendary", "Cut (Ascended)", "Swift (Ascended)", "Reach II"),
                legendary(0).getTooltipLines(p, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        assertEquals(List.of("Iron Sword"), new ItemStack(IRON_SWORD).getTooltipLines(p, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList());
        Stream.of(Stream.of("tooltip.jalratia_affixes.quality", "tooltip.jalratia_affixes.ascended"),
                Stream.of(AffixType.values()).map(AffixType::translationKey),
                Stream.of(Quality.values()).map(Quality::translationKey))
                .flatMap(s -> s).forEach(key -> assertTrue(Language.getInstance().has(key), key));
    }
}
