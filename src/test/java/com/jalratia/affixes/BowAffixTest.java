/*
 * Checks how bow affixes change arrows. Quick adds charge, Strong adds base damage, Pierce raises
 * the pierce level, and Multishot adds copies fanned out in 7.5-degree steps. Army-breaker arrows
 * carry a flag in persistent data. Arrows loaded from disk, shot from unidentified bows, or with
 * no owner keep the plain base damage of 2.0.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.*;
import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class BowAffixTest {
    static final String FLAG = "JalratiaArmyBreakerArrow";

    static List<AbstractArrow> arrowsOf(LivingEntity owner) {
        return HOST.level.getEntities().stream().filter(e -> e instanceof AbstractArrow a && a.m_19749_() == owner)
                .map(e -> (AbstractArrow) e).toList();
    }

    /**
     * Yaw from the velocity's x and z parts: 0 for an arrow flying straight along z, with opposite
     * signs on the two sides.
     */
    static double angle(AbstractArrow a) {
        return Math.toDegrees(Math.atan2(a.m_20184_().f_82479_, a.m_20184_().f_82481_));
    }

    /**
     * The bow sits in the off hand. fromDisk adds the arrow through loadEntity instead of m_7967_,
     * which is the route that arrowsLeftAlone expects to leave unchanged.
     */
    static AbstractArrow skeletonShot(ItemStack bow, int pierce, boolean fromDisk) {
        Mob skeleton = mob(EntityType.f_20524_);
        skeleton.setItemSlot(EquipmentSlot.OFFHAND, bow);
        AbstractArrow arrow = BowItem.shoot(HOST.level, skeleton, 1.6F);
        arrow.m_36767_((byte) pierce);
        if (fromDisk) HOST.level.loadEntity(arrow); else HOST.level.m_7967_(arrow);
        return arrow;
    }

    @Test
    void playerLoosesArmyBreakerMultishotArrows() {
        Player player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, affixed(Items.f_42411_, QUICK, 1, STRONG, 0, PIERCE, 2, MULTISHOT, 2));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Five ticks of drawing, plus 4 from Quick level 1, give 9 ticks. Vanilla power is then f
        // = 0.45, (0.45² + 2 × 0.45) / 3 = 0.3675, and speed is 3 × 0.3675 = 1.1025.
        for (int i = 0; i < 5; i++) HOST.tick();
        player.releaseUsingItem();
        List<AbstractArrow> arrows = arrowsOf(player);
        // Multishot level 2 adds two side arrows to the original shot.
        assertEquals(3, arrows.size());
        AbstractArrow shot = arrows.stream().filter(a -> a.m_20184_().f_82479_ == 0).findFirst().orElseThrow();
        assertEquals(1.1025, shot.m_20184_().f_82481_, 1e-5); // charge 5 + 4
        for (AbstractArrow a : arrows) {
            assertEquals(7.0, a.m_36789_()); // 2 + superior 6/3 + army breaker 3
            assertEquals(2, a.m_36796_());
            assertTrue(a.getPersistentData().m_128471_(FLAG));
            // Side copies fly at ±7.5 degrees and can only be picked up in creative mode, while
            // the original stays pickable.
            assertEquals(a == shot ? 0 : 7.5, Math.abs(angle(a)), 1e-9);
            assertEquals(a == shot ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.CREATIVE_ONLY, a.f_36705_);
        }
        Mob zombie = mob(EntityType.f_20501_);
        zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        shot.hit(zombie);
        assertEquals(20 - (7.36F + 4F), zombie.m_21223_(), 1e-4); // raw 8, armor leaves 7.36, + half of raw 8
    }

    @Test
    void bonusesPerTypeAndPierceCap() {
        // Quick gives 4 extra ticks per level, so 12 at level 3; level 0 gives 20.
        assertEquals(12, BowAffixEvents.quickBonus(affixed(Items.f_42411_, QUICK, 3)));
        assertEquals(20, BowAffixEvents.quickBonus(affixed(Items.f_42411_, QUICK, 0)));
        AbstractArrow strong = skeletonShot(affixed(Items.f_42411_, STRONG, 2, PIERCE, 3), 0, false);
        assertEquals(4.0, strong.m_36789_()); // 2 + excellent 3/3 + 0.5 * 2
        assertEquals(3, strong.m_36796_());
        // Strong at level 2 adds damage but not the army-breaker flag, which the player's shot
        // above carried with Strong at level 0.
        assertFalse(strong.getPersistentData().m_128471_(FLAG));
        // Pierce level 0 on an arrow already at 5 raises the pierce level to 127, the largest byte
        // value.
        assertEquals(127, skeletonShot(affixed(Items.f_42411_, PIERCE, 0), 5, false).m_36796_());
    }

    @Test
    void ascendedMultishotFansFiveCopiesInPairs() {
        AbstractArrow shot = skeletonShot(affixed(Items.f_42411_, MULTISHOT, 0), 0, false);
        List<Long> steps = arrowsOf((LivingEntity) shot.m_19749_()).stream().map(a -> Math.round(angle(a) / 7.5)).sorted().toList();
        // Level 0 Multishot from a skeleton yields six arrows. Rounded to 7.5-degree steps, they
        // form the centre shot, two full pairs, and one extra step that may land on either side,
        // hence the two accepted lists.
        assertTrue(steps.equals(List.of(-2L, -1L, 0L, 1L, 2L, 3L)) || steps.equals(List.of(-3L, -2L, -1L, 0L, 1L, 2L)), steps::toString);
    }

    @Test
    void arrowsLeftAlone() {
        // Arrows added through loadEntity are not changed, so Strong level 3 leaves the base at
        // 2.0.
        assertEquals(2.0, skeletonShot(affixed(Items.f_42411_, STRONG, 3), 0, true).m_36789_());
        ItemStack unidentified = affixed(Items.f_42411_, STRONG, 3);
        // Setting the identified flag under ROOT to false makes the same affixes change nothing.
        unidentified.m_41783_().m_128469_(EquipmentAffixes.ROOT).m_128379_("identified", false);
        assertEquals(2.0, skeletonShot(unidentified, 0, false).m_36789_());
        AbstractArrow ownerless = EntityType.ARROW.m_20615_(HOST.level);
        HOST.level.m_7967_(ownerless);
        assertEquals(2.0, ownerless.m_36789_());
    }
}
