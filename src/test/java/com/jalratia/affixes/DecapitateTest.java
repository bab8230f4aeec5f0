/*
 * Checks Decapitate on axes. A hit can execute a wounded target, with a chance that falls with
 * higher affix level and with more health left, and a kill can drop a head matched to the mob
 * type. Randomness is pinned through rolls. Orb drops are filtered out so that only head items are
 * compared.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.AffixFamily.DECAPITATE;
import static com.jalratia.affixes.TestHost.*;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DecapitateTest {
    static ServerPlayer axer(int level) {
        ServerPlayer p = player();
        p.setItemSlot(MAINHAND, affixed(Items.IRON_AXE, DECAPITATE, level));
        return p;
    }

    /**
     * Snapshots the entities, sets the target's roll and deals the hit. It returns the stacks of
     * new item entities whose item is not an OrbItem.
     */
    static List<ItemStack> hit(LivingEntity target, DamageSource source, float amount, double roll) {
        List<Entity> before = HOST.level.getEntities();
        target.random = rolls(roll);
        target.m_6469_(source, amount);
        return HOST.level.getEntities().stream().filter(e -> e instanceof ItemEntity && !before.contains(e))
                .map(e -> ((ItemEntity) e).getItem()).filter(s -> !(s.m_41720_() instanceof OrbItem)).toList();
    }

    static List<ItemStack> hit(LivingEntity target, ServerPlayer p, float amount, double roll) {
        return hit(target, p.m_269291_().playerAttack(p), amount, roll);
    }

    @Test void beheadExecutesAWoundedZombieAndDropsItsHead() {
        ServerPlayer p = axer(0);
        LivingEntity z = mob(EntityType.f_20501_);
        List<ItemStack> drops = hit(z, p, 10, 0.29); // chance 0.6 × (1 − 10/20) = 0.3
        // The executed mob is left at 0 health and drops its head, and the player gains the
        // decapitate advancement.
        assertEquals(0, z.m_21223_());
        assertEquals(Items.f_42681_, drops.get(0).m_41720_());
        assertTrue(p.getAdvancements().isDone(new ResourceLocation(JalratiaAffixes.MODID, "decapitate")));
    }

    @Test void executeChanceScalesWithLevelAndHealthLeft() {
        // Level 2 has a base chance of 0.2, against 0.6 at level 0.
        ServerPlayer p = axer(2);
        LivingEntity missed = mob(EntityType.f_20501_), executed = mob(EntityType.f_20501_);
        hit(missed, p, 15, 0.16); // chance 0.2 × (1 − 5/20) = 0.15
        hit(executed, p, 15, 0.14);
        // The 0.16 roll misses and leaves 5, while 0.14 falls under 0.15 and executes.
        assertEquals(5, missed.m_21223_());
        assertEquals(0, executed.m_21223_());
    }

    @Test void bossesProjectilesAndPlayersAreSparedUnlessAllowed() {
        ServerPlayer p = axer(0);
        LivingEntity wither = mob(EntityType.WITHER), z = mob(EntityType.f_20501_);
        hit(wither, p, 10, 0);
        // The WITHER takes only the plain 10 even at roll 0, so it is not executed.
        assertEquals(290, wither.m_21223_());
        DamageSource arrow = p.m_269291_().arrow(EntityType.ARROW.m_20615_(HOST.level), p);
        // Projectile hits do not execute: the first arrow leaves 10, and the second arrow kills
        // without dropping a head.
        hit(z, arrow, 10, 0);
        assertEquals(10, z.m_21223_());
        assertTrue(hit(z, arrow, 10, 0).isEmpty());
        ServerPlayer victim = player();
        // By default a player target is spared both from execution and from a head drop on the
        // kill.
        hit(victim, p, 10, 0);
        assertEquals(10, victim.m_21223_());
        assertTrue(hit(victim, p, 10, 0).isEmpty());
        // The player option is restored in finally, so later tests see its old value.
        boolean old = ModConfig.DECAPITATION_AFFECTS_PLAYERS.get();
        try {
            ModConfig.DECAPITATION_AFFECTS_PLAYERS.set(true);
            ServerPlayer other = player();
            ItemStack head = hit(other, p, 10, 0).get(0);
            // With the option on, the head item records the victim's scoreboard name under
            // SkullOwner.Name.
            assertEquals(Items.f_42680_, head.m_41720_());
            assertEquals(other.getScoreboardName(), head.m_41783_().m_128469_("SkullOwner").m_128461_("Name"));
        } finally {
            ModConfig.DECAPITATION_AFFECTS_PLAYERS.set(old);
        }
    }

    @Test void killsDropTheMatchingHead() {
        Map<EntityType<? extends Mob>, Item> heads = Map.of(EntityType.f_20501_, Items.f_42681_, EntityType.f_20458_, Items.f_42681_,
                EntityType.f_20562_, Items.f_42681_, EntityType.f_20524_, Items.f_42678_, EntityType.f_20481_, Items.f_42678_,
                EntityType.f_20558_, Items.f_42682_, EntityType.f_20497_, Items.f_42679_, EntityType.f_20511_, Items.f_260451_,
                EntityType.f_20565_, Items.f_42683_);
        ServerPlayer p = axer(0);
        // At level 0, 1000 damage kills outright, and every listed type drops its mapped head even
        // with a 0.99 roll. A PIG drops nothing even at roll 0.
        heads.forEach((type, head) -> assertEquals(head, hit(mob(type), p, 1000, 0.99).get(0).m_41720_()));
        assertTrue(hit(mob(EntityType.PIG), p, 1000, 0).isEmpty());
        ServerPlayer normal = axer(3);
        // At level 3 a head drops on a kill only when the roll is below 0.3: 0.29 drops one, 0.3
        // drops none.
        assertEquals(1, hit(mob(EntityType.f_20501_), normal, 30, 0.29).size());
        assertTrue(hit(mob(EntityType.f_20501_), normal, 30, 0.3).isEmpty());
    }
}
