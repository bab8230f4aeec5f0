/*
 * Checks the affixes that change damage on mobs and players. It covers Cut's bonus on melee hits,
 * Shelter's multiplier per piece, Leap cancelling falls, dodge rolls from pieces carrying three
 * legendary affixes, Reflect's thorns, and which damage dropped orbs ignore. Expected health
 * values use vanilla armour reduction: damage × (1 − max(armor/5, armor − damage/(2 +
 * toughness/4))/25).
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.TestHost.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DamageAffixTest {
    static Mob zombie(EquipmentSlot slot, ItemStack stack) {
        Mob z = mob(EntityType.f_20501_);
        z.setItemSlot(slot, stack);
        return z;
    }

    /**
     * Fall damage is not reduced by armour, so the health left shows only the affix multipliers.
     */
    static float fall(Mob wearer) {
        wearer.m_6469_(wearer.m_269291_().fall(), 10);
        return wearer.m_21223_();
    }

    @Test void cutAddsHalfTheRawMeleeHit() {
        ServerPlayer p = player();
        p.setItemSlot(MAINHAND, affixed(Items.IRON_SWORD, SHARP, 0));
        Mob z = zombie(CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        z.m_6469_(p.m_269291_().playerAttack(p), 10);
        assertEquals(20 - 9.52f - 5, z.m_21223_(), 1e-4); // armor 6 takes 10 to 9.52; cut adds 10 × 0.5
    }

    @Test void cutSkipsProjectilesReflectionAndPlainSharp() {
        ServerPlayer p = player();
        p.setItemSlot(MAINHAND, affixed(Items.IRON_SWORD, SHARP, 0));
        Mob z = mob(EntityType.f_20501_);
        // An arrow hit from the player goes through unchanged, 4 leaving 16, so Cut adds nothing
        // to projectiles.
        z.m_6469_(z.m_269291_().arrow(EntityType.ARROW.m_20615_(HOST.level), p), 4);
        assertEquals(16, z.m_21223_(), 1e-4);
        z.setItemSlot(MAINHAND, affixed(Items.IRON_SWORD, SHARP, 3));
        // Plain Sharp on the mob's sword adds nothing here, so the player loses exactly 4.
        p.m_6469_(z.m_269291_().mobAttack(z), 4);
        z.setItemSlot(MAINHAND, affixed(Items.IRON_SWORD, SHARP, 0));
        z.setItemSlot(CHEST, affixed(Items.IRON_CHESTPLATE, REFLECT, 1));
        p.setItemSlot(MAINHAND, ItemStack.f_41583_);
        // The unarmed player's hit reaches the mob as 9.52. Reflect level 1 sends back 0.4 of it,
        // and the mob's Cut does not add to that thorns damage.
        z.m_6469_(p.m_269291_().playerAttack(p), 10);
        assertEquals(20 - 4 - 9.52f * 0.4f, p.m_21223_(), 1e-4); // thorns from a cut wielder: no bonus
    }

    @Test void shelterArmorMultipliesTheHit() {
        ServerPlayer p = player();
        Mob z = zombie(HEAD, affixed(Items.IRON_HELMET, SHELTER, 3));
        z.m_6469_(p.m_269291_().playerAttack(p), 10);
        // Helmet armour 2 against 6 damage uses max(0.4, 2 − 3) = 0.4, so 6 × (1 − 0.4/25) =
        // 5.904.
        assertEquals(20 - 5.904f, z.m_21223_(), 1e-4); // 10 × 0.6, then armor 2
    }

    @Test void shelterLevelsMultiplyPerPieceAndDivineHalvesTheLoss() {
        // Ten fall damage leaves 11 at Shelter 1 and 12 at Shelter 2, so the multipliers are 0.9
        // and 0.8.
        assertEquals(11, fall(zombie(HEAD, affixed(Items.IRON_HELMET, SHELTER, 1))), 1e-4);
        assertEquals(12, fall(zombie(HEAD, affixed(Items.IRON_HELMET, SHELTER, 2))), 1e-4);
        Mob two = zombie(HEAD, affixed(Items.IRON_HELMET, SHELTER, 3));
        two.setItemSlot(FEET, affixed(Items.IRON_BOOTS, SHELTER, 2));
        // Pieces multiply: the level-3 helmet's 0.6 times the level-2 boots' 0.8 gives 4.8 taken.
        assertEquals(20 - 10 * 0.6f * 0.8f, fall(two), 1e-4);
        assertEquals(17, fall(zombie(HEAD, affixed(Items.IRON_HELMET, SHELTER, 0))), 1e-4); // 6, halved at setHealth
    }

    @Test void leapCancelsFallAndLegendaryPiecesRollDodges() {
        Mob leap = zombie(LEGS, affixed(Items.IRON_LEGGINGS, JUMP, 0));
        // Leap makes the hurt call return false and leaves health untouched.
        assertFalse(leap.m_6469_(leap.m_269291_().fall(), 10));
        assertEquals(20, leap.m_21223_());
        Item[] pieces = {Items.IRON_HELMET, Items.IRON_BOOTS};
        // Each case lists the rolls for its pieces. One piece at 0.29 dodges, one at 0.3 does not
        // and takes the full 10, and with two pieces a failed 0.5 is followed by a dodging 0.29.
        double[][] cases = {{0.29}, {0.3}, {0.5, 0.29}};
        float[] health = {20, 10, 20};
        for (int i = 0; i < cases.length; i++) {
            Mob z = mob(EntityType.f_20501_);
            for (int j = 0; j < cases[i].length; j++)
                z.setItemSlot(j == 0 ? HEAD : FEET, affixed(pieces[j], TOUGH, 0, NOURISH, 0, SPEED, 0));
            z.random = rolls(cases[i]);
            assertEquals(health[i], fall(z), 1e-4);
        }
    }

    @Test void reflectReturnsPartOfTheHitAsThorns() {
        ServerPlayer p = player();
        Mob z = zombie(CHEST, affixed(Items.IRON_CHESTPLATE, REFLECT, 2));
        z.m_6469_(p.m_269291_().playerAttack(p), 10);
        assertEquals(20 - 9.52f, z.m_21223_(), 1e-4);
        // Armour 6 against 10 uses max(1.2, 6 − 5) = 1.2, so the mob takes 10 × (1 − 1.2/25) =
        // 9.52. Reflect level 2 returns 0.8 of that to the unarmoured player.
        assertEquals(20 - 9.52f * 0.8f, p.m_21223_(), 1e-4);
    }

    @Test void retaliationDoublesOnceWhenBothWearReflect() {
        ServerPlayer p = player();
        p.setItemSlot(CHEST, affixed(Items.IRON_CHESTPLATE, REFLECT, 3));
        Mob z = zombie(CHEST, affixed(Items.IRON_CHESTPLATE, REFLECT, 0));
        z.m_6469_(p.m_269291_().playerAttack(p), 10);
        // Armour 8 with toughness 1 gives max(1.6, 8 − 10/2.25) ≈ 3.556, so the mob takes 10 × (1
        // − 3.556/25) ≈ 8.578.
        assertEquals(20 - 8.578f, z.m_21223_(), 1e-3); // armor 8, toughness 1 (excellent): not hit again
        // The thorns amount is 8.578 × 2, and the player's armour 6 scales it by 0.952. The
        // player's own Reflect does not send it back again.
        assertEquals(20 - 8.578f * 2 * 0.952f, p.m_21223_(), 1e-3); // thorns through armor 6
    }

    @Test void droppedOrbsIgnoreOnlyExplosions() {
        Mob z = mob(EntityType.f_20501_);
        for (Item orb : new Item[] {ModItems.NORMAL_ORB.get(), ModItems.ASCENDED_ORB.get()}) {
            ItemEntity e = z.m_19983_(new ItemStack(orb));
            // Explosions and fire both leave each orb in the world, while an ordinary mob attack
            // destroys it.
            assertFalse(e.m_6469_(z.m_269291_().explosion(z, z), 10));
            assertFalse(e.m_6469_(z.m_269291_().inFire(), 10)); // fire resistant, as the item says
            assertTrue(HOST.level.getEntities().contains(e));
            assertTrue(e.m_6469_(z.m_269291_().mobAttack(z), 10));
            assertFalse(HOST.level.getEntities().contains(e));
        }
    }
}
