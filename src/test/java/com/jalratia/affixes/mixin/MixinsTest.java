/*
 * Tests affix effects on vanilla-style behaviour. Durable and tough affixes make a damage call
 * land only with a chance that halves per level, while creative and client-side holders keep
 * vanilla damage. Fish breath divides air loss, each ascended shelter piece halves every health
 * loss, and jump leggings add to jump power. Blue-fire mobs are drawn with soul-fire layers, and
 * QUICK shortens the first-person draw.
 */
package com.jalratia.affixes.mixin;

import static com.jalratia.affixes.TestHost.affixed;
import static com.jalratia.affixes.TestHost.mob;
import static com.jalratia.affixes.TestHost.player;
import static com.jalratia.affixes.TestHost.rolls;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalratia.affixes.AffixFamily;
import com.jalratia.affixes.client.ClientBlueFire;
import com.jalratia.affixes.network.BlueFireSyncPacket;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.DrawRecorder;

class MixinsTest {

    /**
     * Gives the holder the listed rolls and makes one damage call per roll, so the returned damage
     * counts the rolls that landed.
     */
    private static int damageAfter(ItemStack stack, ServerPlayer holder, double... rolls) {
        holder.random = rolls(rolls);
        for (int i = 0; i < rolls.length; i++) stack.m_41622_(1, holder, p -> {});
        return stack.m_41773_();
    }

    @Test
    void durabilityIsLostAtOneInTwoToTheLevel() {
        ServerPlayer p = player();
        // Durable 2 lands below 0.25, so only the 0.24 roll counts. Tough 1 lands below 0.5, so
        // 0.49 and 0.1 count. Ascended pieces never take damage, and a plain sword takes every
        // hit.
        assertEquals(1, damageAfter(affixed(Items.IRON_SWORD, AffixFamily.DURABLE, 2), p, 0.3, 0.24, 0.9));
        assertEquals(2, damageAfter(affixed(Items.IRON_CHESTPLATE, AffixFamily.TOUGH, 1), p, 0.49, 0.5, 0.1));
        assertEquals(0, damageAfter(affixed(Items.IRON_SWORD, AffixFamily.DURABLE, 0), p, 0.0));
        assertEquals(0, damageAfter(affixed(Items.IRON_HELMET, AffixFamily.TOUGH, 0), p, 0.0));
        assertEquals(2, damageAfter(new ItemStack(Items.IRON_SWORD), p, 0.9, 0.9));
        // Creative and client-side holders are left to vanilla without using up a roll.
        ItemStack sword = affixed(Items.IRON_SWORD, AffixFamily.DURABLE, 1);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        RandomSource clientRandom = client.random;
        // The rolls cycle 0.9, 0.1, 0.1. If the creative or client call used up a roll, the
        // survival call would draw 0.1 and take damage; it draws 0.9 instead and misses, so the
        // damage stays 0.
        client.random = p.random = rolls(0.9, 0.1, 0.1);
        p.m_150110_().f_35937_ = true;
        sword.m_41622_(1, p, x -> {});
        sword.m_41622_(1, client, x -> {});
        p.m_150110_().f_35937_ = false;
        sword.m_41622_(1, p, x -> {});
        client.random = clientRandom;
        assertEquals(0, sword.m_41773_());
    }

    /**
     * A level of -1 means no helmet; the zombie is kept underwater for 8 ticks, and the air lost
     * is measured from 300.
     */
    private static int airLostIn8Ticks(int level) {
        Mob zombie = mob(EntityType.f_20501_);
        if (level >= 0) zombie.setItemSlot(EquipmentSlot.HEAD, affixed(Items.IRON_HELMET, AffixFamily.FISH_BREATH, level));
        zombie.underwater = true;
        for (int i = 0; i < 8; i++) zombie.tick();
        return 300 - zombie.getAirSupply();
    }

    @Test
    void fishBreathSlowsAirLoss() {
        // Eight ticks of loss are divided by 2 per level, giving 8, 4, 2 and 1, and an ascended
        // helmet stops the loss.
        assertEquals(List.of(8, 4, 2, 1, 0), List.of(airLostIn8Ticks(-1), airLostIn8Ticks(1), airLostIn8Ticks(2), airLostIn8Ticks(3), airLostIn8Ticks(0)));
    }

    @Test
    void divinePiecesHalveEveryHealthLoss() {
        Mob zombie = mob(EntityType.f_20501_);
        zombie.setItemSlot(EquipmentSlot.CHEST, affixed(Items.IRON_CHESTPLATE, AffixFamily.SHELTER, 0));
        zombie.m_21153_(10);
        // Going from the starting 20 to 10 is a loss of 10, halved to 5, which leaves 15. Asking
        // for -5 is a loss of 20, halved to 10, which leaves 5. Gains are not halved.
        assertEquals(15, zombie.m_21223_());
        zombie.m_21153_(-5);
        assertEquals(5F, zombie.m_21223_());
        zombie.m_21153_(19);
        assertEquals(19, zombie.m_21223_());
        zombie.setItemSlot(EquipmentSlot.FEET, affixed(Items.IRON_BOOTS, AffixFamily.SHELTER, 0));
        zombie.setItemSlot(EquipmentSlot.HEAD, affixed(Items.IRON_HELMET, AffixFamily.SHELTER, 1));
        zombie.m_21153_(11);
        // The ascended boots make two halving pieces while the level-1 helmet adds none, so a loss
        // of 8 shrinks to 2.
        assertEquals(17, zombie.m_21223_());
        zombie.m_6469_(zombie.m_269291_().fall(), 1000);
        // Even halved, a 1000-point fall still leaves m_21224_() true.
        assertTrue(zombie.m_21224_());
    }

    @Test
    void jumpLeggingsAddToJumpPower() {
        // Index 0 is the ascended level; each value is added to the base 0.42 of vertical velocity
        // and checked within 1e-6.
        float[] expected = {0.4108F, 0.0873F, 0.1631F, 0.2315F};
        for (int level = 0; level < 4; level++) {
            Mob zombie = mob(EntityType.f_20501_);
            zombie.setItemSlot(EquipmentSlot.LEGS, affixed(Items.IRON_LEGGINGS, AffixFamily.JUMP, level));
            zombie.jumpFromGround();
            assertEquals(0.42F + expected[level], zombie.m_20184_().f_82480_, 1e-6);
        }
    }

    /**
     * True when the vertex's u and v both lie on an edge of the named sprite in the atlas.
     */
    private static boolean drawnWith(DrawRecorder.Vertex v, String sprite) {
        TextureAtlasSprite s = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(new ResourceLocation(sprite));
        return (v.u() == s.m_118409_() || v.u() == s.m_118410_()) && (v.v() == s.m_118411_() || v.v() == s.m_118412_());
    }

    @Test
    void blueFireShowsAndDrawsSoulFireLayers() {
        ServerPlayer target = player(), other = player();
        // The packet is handled directly, so the target is marked blue on the client without going
        // through the network.
        ClientBlueFire.handle(new BlueFireSyncPacket(target.m_19879_(), target.m_20148_(), true));
        try {
            assertTrue(target.m_6051_());
            DrawRecorder blue = new DrawRecorder();
            new EntityRenderDispatcher().render(target, new PoseStack(), blue);
            // Twenty vertices make five quads, and the sprite alternates per quad between
            // soul_fire_0 and soul_fire_1, since i / 4 % 2 flips every four vertices.
            assertEquals(20, blue.vertices.size());
            for (int i = 0; i < 20; i++) assertTrue(drawnWith(blue.vertices.get(i), "block/soul_fire_" + i / 4 % 2), "vertex " + i);
            target.spectator = true;
            // A spectator is not shown as burning, even while marked blue.
            assertFalse(target.m_6051_());
            other.setSecondsOnFire(1);
            DrawRecorder plain = new DrawRecorder();
            new EntityRenderDispatcher().render(other, new PoseStack(), plain);
            // Ordinary burning draws a single quad of fire_0.
            assertEquals(4, plain.vertices.size());
            assertTrue(plain.vertices.stream().allMatch(v -> drawnWith(v, "block/fire_0")));
        } finally {
            // Clearing the mark keeps the target from showing up as blue in later tests.
            ClientBlueFire.handle(new BlueFireSyncPacket(target.m_19879_(), target.m_20148_(), false));
        }
    }

    /**
     * Draws the bow for 6 ticks, renders the hands and reads the pull the renderer used, then
     * empties the main hand and restarts use so the next call starts fresh.
     */
    private static float bowPull(ItemStack bow) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        local.setItemSlot(EquipmentSlot.MAINHAND, bow);
        local.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 6; i++) local.tick();
        ItemInHandRenderer renderer = new ItemInHandRenderer();
        renderer.renderHandsWithItems(0, new PoseStack(), new DrawRecorder(), local, 240);
        local.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        local.startUsingItem(InteractionHand.MAIN_HAND);
        return renderer.lastBowPull;
    }

    @Test
    void quickBowShortensFirstPersonDraw() {
        player();
        // Six ticks over a 20-tick draw gives 0.3 and over a 12-tick draw gives 0.5; once ascended
        // the one-tick draw gives 6, which this path does not clamp.
        assertEquals(0.3F, bowPull(new ItemStack(Items.f_42411_)));
        assertEquals(0.5F, bowPull(affixed(Items.f_42411_, AffixFamily.QUICK, 2)));
        assertEquals(6F, bowPull(affixed(Items.f_42411_, AffixFamily.QUICK, 0)));
    }
}
