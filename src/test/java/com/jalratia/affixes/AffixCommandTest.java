/*
 * Drives the jalratia affix command tree through HOST, using player and console sources. It checks
 * return values, the item data left behind, the sync broadcasts counted on f_36095_, and the exact
 * success and failure texts. A command returns 1 when it succeeds and 0 when a check fails. The
 * tests separate checks that only skip one target player from failures that stop the whole command
 * before any target is touched.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.EquipmentAffixes.*;
import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class AffixCommandTest {
    /**
     * Puts the stack in a new player's main hand, because the commands edit the held item.
     */
    private static ServerPlayer holding(ItemStack stack) {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return player;
    }

    private static List<String> texts(List<Component> messages) {
        return messages.stream().map(Component::getString).toList();
    }

    @Test
    void subcommandsEditTheHeldItemSyncAndCountPlayers() throws Exception {
        ServerPlayer p = holding(affixed(Items.IRON_SWORD, SHARP, 2)), q = holding(new ItemStack(Items.IRON_CHESTPLATE));
        ItemStack sword = p.m_21205_(), plate = q.m_21205_();
        String a = p.getScoreboardName(), b = q.getScoreboardName();
        // Baseline broadcast count. Only commands that change the item should add to it.
        int syncs = p.f_36095_.broadcasts;
        CommandSourceStack src = HOST.source(p), console = HOST.source(null);
        // A leading slash is accepted, and list with no target falls back to the source player.
        assertEquals(1, HOST.command(src, "/jalratia affix list"));
        assertEquals(1, HOST.command(src, "jalratia affix list " + b));
        assertEquals(1, HOST.command(src, "jalratia affix add nimble 3"));
        assertEquals(1, HOST.command(src, "jalratia affix ascend sharp " + a));
        assertEquals(1, HOST.command(src, "jalratia affix remove nimble @s"));
        // ascend replaced level-2 Sharp with its ascended form at level 1, and removing Nimble
        // left that single entry.
        assertEquals(List.of(new Entry(SHARP.ascended(), 1)), entries(sword));
        // reset leaves the item unidentified, whereas clear further down keeps it identified with
        // no entries.
        assertEquals(1, HOST.command(src, "jalratia affix reset"));
        assertFalse(isIdentified(sword));
        // The four edits (add, ascend, remove, reset) each sync once; the two list calls add
        // nothing.
        assertEquals(syncs + 4, p.f_36095_.broadcasts);
        assertEquals(List.of(a + " is holding Iron Sword\n  Sharp II\nTotal level 2, quality Normal",
                b + " is holding Iron Chestplate\nNot identified", "Set Nimble III on " + a + "'s item",
                "Set Cut on " + a + "'s item", "Removed Nimble from " + a + "'s item",
                "Reset " + a + "'s item to unidentified"), texts(src.successes));
        // The console can run a subcommand when it names a target. Here full fills the plain
        // chestplate with four ascended affixes.
        assertEquals(1, HOST.command(console, "jalratia affix full " + b));
        assertEquals(4, entries(plate).stream().filter(e -> e.type().isAscended()).count());
        assertEquals(1, HOST.command(console, "jalratia affix clear " + b));
        assertTrue(isIdentified(plate) && entries(plate).isEmpty());
        assertEquals(List.of("Filled " + b + "'s item with 4 affixes", "Cleared the affixes on " + b + "'s item"), texts(console.successes));
        assertTrue(src.failures.isEmpty() && console.failures.isEmpty());
        // Completions for a partial family name come back in the order sharp, shelter.
        assertEquals(List.of("sharp", "shelter"), HOST.commands.getCompletionSuggestions("jalratia affix add sh", src)
                .get().getList().stream().map(s -> s.getText()).toList());
    }

    @Test
    void perPlayerChecksSkipThePlayerWithAnErrorAndNoSync() {
        // Four players cover the per-player checks: an empty hand, an item that cannot take
        // affixes, a sword with one affix, and an axe already at the four-affix limit.
        ServerPlayer empty = holding(ItemStack.f_41583_), dirt = holding(new ItemStack(Items.DIRT));
        ServerPlayer sword = holding(affixed(Items.IRON_SWORD, SHARP, 1));
        ServerPlayer axe = holding(affixed(Items.IRON_AXE, SHARP, 1, NIMBLE, 1, REACH, 1, DURABLE, 1));
        CommandSourceStack src = HOST.source(sword);
        // Each of the six editing subcommands fails on the empty-handed player, giving six
        // identical messages.
        for (String sub : List.of("add sharp 1", "ascend sharp", "remove sharp", "full", "clear", "reset"))
            assertEquals(0, HOST.command(src, "jalratia affix " + sub + " " + empty.getScoreboardName()));
        String d = " " + dirt.getScoreboardName(), s = sword.getScoreboardName(), x = axe.getScoreboardName();
        assertEquals(0, HOST.command(src, "jalratia affix add sharp 1" + d) + HOST.command(src, "jalratia affix full" + d));
        // Without a target, these act on the source player. The failure text for a family the
        // sword cannot take lists the families it accepts.
        assertEquals(0, HOST.command(src, "jalratia affix add strong 2") + HOST.command(src, "jalratia affix remove nimble"));
        // On a full item, both add and ascend of a family the item lacks hit the limit, since each
        // would need a new slot.
        assertEquals(0, HOST.command(src, "jalratia affix add decapitate 1 " + x) + HOST.command(src, "jalratia affix ascend decapitate " + x));
        // Raising an affix the axe already has needs no new slot, so it succeeds and moves the
        // first entry from level 1 to 3 in place.
        assertEquals(1, HOST.command(src, "jalratia affix add sharp 3 " + x));
        assertEquals(List.of(new Entry(AffixType.SHARP, 1)), entries(sword.m_21205_()));
        assertEquals(List.of(3, 1, 1, 1), entries(axe.m_21205_()).stream().map(Entry::level).toList());
        // Failed edits send no sync to any of these players.
        assertEquals(0, sword.f_36095_.broadcasts + dirt.f_36095_.broadcasts + empty.f_36095_.broadcasts);
        String none = empty.getScoreboardName() + " is not holding an item", no = dirt.getScoreboardName() + "'s item cannot take affixes";
        String limit = x + "'s item has 4 of 4 affixes already";
        assertEquals(List.of(none, none, none, none, none, none, no, no,
                s + "'s item cannot take Strong; valid: durable, sharp, nimble, reach", s + "'s item has no Nimble affix",
                limit, limit), texts(src.failures));
    }

    @Test
    void wholeCommandFailuresTouchNoTarget() {
        // Every command here fails before any target is processed, so p's plain sword must stay
        // unidentified.
        ServerPlayer p = holding(new ItemStack(Items.IRON_SWORD)), empty = holding(ItemStack.f_41583_);
        CommandSourceStack console = HOST.source(null), op1 = HOST.source(p, 1), src = HOST.source(p);
        // An unknown family is rejected before the target is examined, even though that target
        // holds nothing.
        assertEquals(0, HOST.command(console, "jalratia affix add nope 1 " + empty.getScoreboardName()));
        // The console has no player of its own, so full without a target is refused.
        assertEquals(0, HOST.command(console, "jalratia affix full"));
        // At permission level 1 the command does not parse, so only the generic unknown-command
        // text comes back.
        assertEquals(0, HOST.command(op1, "jalratia affix full"));
        // The level argument is capped at 3 by its integer argument type.
        assertEquals(0, HOST.command(src, "jalratia affix add sharp 4"));
        assertFalse(isIdentified(p.m_21205_()));
        assertEquals(List.of("Unknown affix family: nope", "A player target is required"), texts(console.failures));
        assertEquals(List.of("Unknown or incomplete command"), texts(op1.failures));
        assertEquals(List.of("Integer must not be more than 3, found 4"), texts(src.failures));
    }
}
