/*
 * Tests the guide book from login to use. A first login puts exactly one book in the player's
 * slots with a chat notice, and a later login gives nothing. A full set of slots drops the book as
 * an item entity at the player's position. Using the book opens the Patchouli book only on the
 * client and only when "patchouli" is in the loaded mod list, and that list also decides the
 * tooltip hint and the creative tab entry. ModList's loaded set and PatchouliAPI.openBook are
 * global, so restore and use reset them around each check.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.ModItems.GUIDE_BOOK;
import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.PatchouliAPI;

class GuideBookTest {
    static final ResourceLocation GUIDE = new ResourceLocation("jalratia_affixes", "guide");

    /**
     * The loaded set outlives a test, so every test that adds "patchouli" relies on this removal
     * for the next test to start without it.
     */
    @AfterEach
    void restore() { ModList.get().loaded.remove("patchouli"); }

    /**
     * Counts guide-book stacks in p.m_150109_().f_35974_, which is where the login grant is
     * expected to land.
     */
    static long books(Player p) { return p.m_150109_().f_35974_.stream().filter(s -> s.is(GUIDE_BOOK.get())).count(); }

    /**
     * Puts a fresh one-item book in the selected slot and clears openBook and the messages, so
     * each call's effects are seen alone. It then uses the item in the main hand and asserts the
     * same stack comes back with count 1, meaning use never consumes the book.
     */
    static InteractionResult use(Level level, Player p) {
        ItemStack book = new ItemStack(GUIDE_BOOK.get());
        p.m_150109_().f_35974_.set(p.m_150109_().selected, book);
        PatchouliAPI.get().openBook = null;
        p.messages.clear();
        var result = GUIDE_BOOK.get().m_7203_(level, p, InteractionHand.MAIN_HAND);
        assertSame(book, result.getObject());
        assertEquals(1, book.getCount());
        return result.getResult();
    }

    @Test
    void guideIsGrantedOnceAndOpensThePatchouliBook() {
        ServerPlayer player = player();
        assertEquals(1, books(player));
        assertEquals(List.of("You received the Affix Guide"), player.messages.stream().map(Component::getString).toList());
        // The relogged player object holds no book and got no message, so the grant is not
        // repeated on later logins.
        ServerPlayer back = HOST.relogin(player);
        assertEquals(0, books(back));
        assertTrue(back.messages.isEmpty());
        ModList.get().loaded.add("patchouli");
        // Opening succeeds only once Patchouli counts as loaded and the call is made on the client
        // level with the client player.
        assertEquals(InteractionResult.SUCCESS, use(HOST.clientLevel, Minecraft.m_91087_().f_91074_));
        assertEquals(GUIDE, PatchouliAPI.get().openBook);
    }

    @Test
    void fullInventoryDropsTheBookAtTheFeet() {
        ServerPlayer player = new ServerPlayer(HOST.level, new GameProfile(UUID.randomUUID(), "Full"));
        // Filling every slot with dirt leaves no room, so the grant has to fall back to dropping
        // an item entity; the position 3, 64, 5 lets the check below match that entity by exact
        // coordinates.
        player.m_150109_().f_35974_.replaceAll(s -> new ItemStack(Items.DIRT));
        player.setPos(3, 64, 5);
        HOST.level.m_7967_(player);
        // The login event is posted by hand so the slots are already full when the grant runs.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(0, books(player));
        assertEquals(1, HOST.level.getEntities().stream().filter(e -> e instanceof ItemEntity i
                && i.getItem().is(GUIDE_BOOK.get()) && i.getX() == 3 && i.getY() == 64 && i.getZ() == 5).count());
    }

    @Test
    void clientWithoutPatchouliIsToldAndServerDoesNothing() {
        ServerPlayer server = player();
        Player local = Minecraft.m_91087_().f_91074_;
        assertEquals(InteractionResult.SUCCESS, use(HOST.clientLevel, local));
        assertNull(PatchouliAPI.get().openBook);
        assertEquals(List.of("Install Patchouli to read the guide"), local.messages.stream().map(Component::getString).toList());
        ModList.get().loaded.add("patchouli");
        // The server side answers CONSUME and neither opens the book nor sends a message, even
        // with Patchouli loaded.
        assertEquals(InteractionResult.CONSUME, use(HOST.level, server));
        assertNull(PatchouliAPI.get().openBook);
        assertTrue(server.messages.isEmpty());
    }

    @Test
    void patchouliDecidesTooltipHintAndTab() {
        ServerPlayer player = player();
        // Runs once without and once with Patchouli. Without it the tooltip has a second gray hint
        // line and the tab has no book. With it the tooltip is only the name and the book is the
        // first tab entry, exactly once.
        for (boolean patchouli : new boolean[] {false, true}) {
            if (patchouli) ModList.get().loaded.add("patchouli");
            List<Component> tip = new ItemStack(GUIDE_BOOK.get()).getTooltipLines(player, TooltipFlag.NORMAL);
            assertEquals(patchouli ? 1 : 2, tip.size());
            if (!patchouli) assertEquals(ChatFormatting.GRAY, tip.get(1).getStyle().color());
            List<ItemStack> tab = ModItems.TAB.get().getDisplayItems();
            assertEquals(patchouli, tab.get(0).is(GUIDE_BOOK.get()));
            assertEquals(patchouli ? 1 : 0, tab.stream().filter(s -> s.is(GUIDE_BOOK.get())).count());
        }
    }
}
