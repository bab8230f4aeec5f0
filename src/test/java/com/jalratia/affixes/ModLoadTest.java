/*
 * Boots the mod through the host and checks what it registers: the mod instance, a COMMON config
 * spec, a network message, 20 items including two fire-resistant orbs and two single-stack items,
 * the creative tab, the smithing serializer and the advancement trigger. The second test deletes
 * the config file so that loading writes it out with its sections and comments. It then edits the
 * file by hand and reloads, showing that valid values are kept, out-of-range values fall back to
 * defaults and unknown family names are dropped.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.TestHost.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalratia.affixes.network.BlueFireSyncPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    private static ResourceLocation id(String path) {
        return new ResourceLocation("jalratia_affixes", path);
    }

    @Test
    void loaderRegistersEverything() {
        // The mod's main class must be the first loaded mod instance.
        assertTrue(HOST.mods.get(0) instanceof JalratiaAffixes);
        assertTrue(ModLoadingContext.CONFIGS.stream().anyMatch(c -> c.spec() == ModConfig.SPEC
                && c.type() == net.minecraftforge.fml.config.ModConfig.Type.COMMON));
        // BlueFireSyncPacket must be the first message registered on the channel.
        assertEquals(BlueFireSyncPacket.class, ModNetwork.CHANNEL.messages.get(0));
        List<Item> items = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("jalratia_affixes")).toList();
        assertEquals(20, items.size());
        assertTrue(ModItems.NORMAL_ORB.get().isFireResistant() && ModItems.ASCENDED_ORB.get().isFireResistant());
        assertEquals(1, ModItems.BLUE_FIRE_STICK.get().getMaxStackSize());
        assertEquals(1, ModItems.GUIDE_BOOK.get().getMaxStackSize());
        assertSame(ModItems.TAB.get(), ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("main")));
        // Without Patchouli the tab lists every item but the book, in ModItems' order.
        List<Item> tab = ModItems.TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        // The list comparison is order-sensitive, so the tab's order must match the registry's
        // iteration order.
        assertEquals(items.stream().filter(item -> item != ModItems.GUIDE_BOOK.get()).toList(), tab);
        assertSame(ModRecipes.AFFIX_SMITHING.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("affix_smithing")));
        assertSame(ModTriggers.EVENT, CriteriaTriggers.getCriterion(id("event")));
        assertEquals(id("normal_orb"), ((RegistryObject<Item>) ModItems.NORMAL_ORB).getId());
    }

    @Test
    void configIsWrittenReadAndCorrected() throws Exception {
        Path file = HOST.configDir.resolve("jalratia_affixes-common.toml");
        try {
            // Deleting the file first makes the next load write the defaults.
            Files.deleteIfExists(file);
            HOST.loadConfigs();
            String text = Files.readString(file);
            for (String section : List.of("blueFire", "identification", "quality", "orbs", "decapitation")) {
                assertTrue(text.contains("[" + section + "]"), section);
            }
            assertTrue(text.contains("#Chance for a newly spawned hostile mob to become a blue fire elite."));
            assertTrue(text.contains("spawnChance = 0.025"));
            // Raises spawnChance to a valid 0.5, sets maxAffixes to an out-of-range 99 and inserts
            // an unknown "bogus" family after "durable".
            Files.writeString(file, text.replace("spawnChance = 0.025", "spawnChance = 0.5")
                    .replace("maxAffixes = 4", "maxAffixes = 99")
                    .replace("\"durable\", ", "\"durable\", \"bogus\", "));
            HOST.loadConfigs();
            assertEquals(0.5, ModConfig.BLUE_FIRE_SPAWN_CHANCE.get());
            // The 99 is rejected in favour of the default 4, while the 0.5 stands; dropping
            // "bogus" leaves the 16 default families.
            assertEquals(4, ModConfig.MAX_AFFIXES.get());
            assertEquals(16, ModConfig.ENABLED_FAMILIES.get().size());
            assertTrue(ModConfig.ENABLED_FAMILIES.get().stream().noneMatch("bogus"::equals));
        } finally {
            // Deleting the edited file and reloading restores defaults for every later test.
            Files.deleteIfExists(file);
            HOST.loadConfigs();
        }
    }
}
