package com.jalratia.affixes;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import standin.Host;

/** Test helper: the stand-in host booted once per test JVM, and makers for players, mobs, items and rolls. */
public final class TestHost {
    /**
     * Booted once when the class loads, so all tests in the JVM share this level, config directory
     * and buses. Any test that changes config must reload it.
     */
    public static final Host HOST = Host.boot(Path.of("target", "test-config"), false);
    private static int players;

    private TestHost() {}

    /** A newly logged-in player, standing in the level. */
    public static ServerPlayer player() {
        // The counter gives each player a distinct name: Tester1, Tester2 and so on.
        return HOST.login("Tester" + ++players);
    }

    /** A mob of this type, added to the level. */
    public static <T extends Mob> T mob(EntityType<T> type) {
        T mob = type.m_20615_(HOST.level);
        HOST.level.m_7967_(mob);
        return mob;
    }

    /** An identified stack carrying each given family at its level (0 = ascended). */
    public static ItemStack affixed(Item item, Object... familyLevels) {
        ItemStack stack = new ItemStack(item);
        // Arguments alternate family and level. An odd count throws an index exception, and a
        // wrong type throws ClassCastException.
        for (int i = 0; i < familyLevels.length; i += 2) {
            AffixFamily family = (AffixFamily) familyLevels[i];
            int level = (Integer) familyLevels[i + 1];
            if (level == 0) EquipmentAffixes.debugAscend(stack, family);
            else EquipmentAffixes.debugSet(stack, family, level);
        }
        return stack;
    }

    /** A random source answering the given rolls in turn (nextInt scales them to its bound). */
    public static RandomSource rolls(double... values) {
        return new RandomSource() {
            private int next;

            // Wraps around, so rolls(0.0) answers 0.0 forever.
            private double roll() { return values[next++ % values.length]; }

            // The boolean roll is true below 0.5.
            @Override public boolean m_188499_() { return roll() < 0.5; }
            @Override public double m_188500_() { return roll(); }
            @Override public float m_188501_() { return (float) roll(); }
            // A roll of 0.7 with bound 10 gives 7. Rolls must stay below 1.0, or the bound itself
            // comes back.
            @Override public int m_188503_(int bound) { return (int) (roll() * bound); }
        };
    }
}
