/*
 * Tests the bow "pull" property on the client. Pull is the time the stack has been drawn divided
 * by its draw time: 20 ticks plain, 16 with QUICK 1, and a floor of one tick once QUICK is
 * ascended, with the result clamped at 1. Client setup gives other BowItems the same pull function
 * unless they already registered their own.
 */
package com.jalratia.affixes.client;

import static com.jalratia.affixes.AffixFamily.QUICK;
import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientBowAnimationsTest {
    /**
     * Evaluates the pull function registered for f_42411_ on the client level.
     */
    static float pull(ItemStack bow, LivingEntity entity) {
        var level = HOST.clientLevel;
        return ItemProperties.m_117829_(Items.f_42411_, new ResourceLocation("pull")).call(bow, level, entity, 0);
    }

    /**
     * A new player starts using the bow in the main hand and is ticked for the given number of
     * ticks.
     */
    static Player drawing(ItemStack bow, int ticks) {
        Player player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks; i++) HOST.tick();
        return player;
    }

    @Test
    void pullOfQuickBowBeingDrawn() {
        ItemStack bow = affixed(Items.f_42411_, QUICK, 1);
        Player player = drawing(bow, 4);
        assertEquals(0.25F, pull(bow, player)); // 4 of 16 ticks
        // A copy from m_41777_ reads 0, and so does a null entity, so pull counts only for the
        // exact stack being used.
        assertEquals(0F, pull(bow.m_41777_(), player));
        assertEquals(0F, pull(bow, null));
    }

    @Test
    void drawTimeFloorAndClamp() {
        ItemStack instant = affixed(Items.f_42411_, QUICK, 0);
        assertEquals(0F, pull(instant, drawing(instant, 0))); // 20 - 20 floored to 1 tick
        ItemStack plain = new ItemStack(Items.f_42411_);
        // Twenty-five ticks on a plain 20-tick draw would be 1.25, so the value is clamped to 1.
        assertEquals(1F, pull(plain, drawing(plain, 25)));
    }

    @Test
    void setupGivesOtherBowsThePullUnlessTheyHaveTheirOwn() {
        ResourceLocation pull = new ResourceLocation("pull");
        Item longbow = new BowItem(new Item.Properties());
        Item ownPull = new BowItem(new Item.Properties());
        ItemPropertyFunction own = (stack, level, entity, seed) -> 0.7F;
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "longbow"), longbow);
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "own_pull"), ownPull);
        ItemProperties.register(ownPull, pull, own);
        // Posts setup on the mod bus and runs its queued work, so the registration happens as it
        // would during loading.
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        HOST.modBus.post(setup);
        setup.queued.forEach(Runnable::run);
        // The other mod's bow receives the very same function object as the vanilla bow.
        assertSame(ItemProperties.m_117829_(Items.f_42411_, pull), ItemProperties.m_117829_(longbow, pull));
        assertSame(own, ItemProperties.m_117829_(ownPull, pull));
    }
}
