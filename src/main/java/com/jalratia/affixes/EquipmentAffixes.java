package com.jalratia.affixes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * The identification state and every crystal rolled or inlaid on one equipment stack,
 * encoded in the stack's NBT.
 *
 * State ({@code JalratiaAffixes} compound):
 *  - {@code identified} — false until the piece is identified.
 *  - {@code affixes} — a list of {@code {id, level}} entries, one per crystal slot. An entry's
 *    {@code id} is an {@link AffixType} id; {@code level} is the accumulated strength
 *    of that crystal (1–3 while "normal", see {@link #MAX_LEVEL}). A family appears at most
 *    once; at most {@link #maxAffixes()} entries are added through {@link #addOrUpgrade}.
 *
 * Upgrading (re-inlaying the SAME family, see {@link #addOrUpgrade}) raises a crystal up to level 3.
 * A level-3 normal crystal can be ascended into its family's ascended variant, which is worth
 * {@link #ASCENDED_MULTIPLIER} in the quality total. Upgrading an ascended entry is never allowed.
 */
public final class EquipmentAffixes {
    public static final String ROOT = "JalratiaAffixes";

    private static final String IDENTIFIED = "identified";
    private static final String AFFIXES = "affixes";
    private static final String ID = "id";
    private static final String LEVEL = "level";

    /** The cap on a crystal's "normal" accumulated level. */
    public static final int MAX_LEVEL = 3;
    /** Score multiplier for an ascended crystal in the quality total. */
    public static final int ASCENDED_MULTIPLIER = 4;

    /** The maximum number of crystals a piece of equipment can hold (from config). */
    public static int maxAffixes() {
        return ModConfig.MAX_AFFIXES.get();
    }

    /** A rolled crystal on an item: its variant and (for normal crystals) its accumulated level. */
    public record Entry(AffixType type, int level) {
        /** This crystal's contribution to its owner's quality total. */
        public int multiplier() {
            return type.isAscended() ? ASCENDED_MULTIPLIER : level;
        }
    }

    private EquipmentAffixes() {}

    /** Whether the piece has been identified. */
    public static boolean isIdentified(ItemStack stack) {
        // An empty stack or one with no tag is never identified, so identify() will roll it and
        // addOrUpgrade() refuses it.
        if (stack.m_41619_() || !stack.m_41782_()) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();

        // Tag type 10 is a compound; a ROOT key holding any other tag type counts as unidentified
        // instead of failing.
        return tag != null
                && tag.m_128425_(ROOT, 10)
                && tag.m_128469_(ROOT).m_128471_(IDENTIFIED);
    }

    /** The crystals on this piece, in slot order. Empty when none are recorded. */
    public static List<Entry> entries(ItemStack stack) {
        List<Entry> out = new ArrayList<>();

        if (stack.m_41619_()) {
            return out;
        }

        CompoundTag tag = stack.m_41783_();

        // Read-only path: unlike identify(), this never creates the ROOT compound on a stack that
        // lacks it.
        if (tag == null || !tag.m_128425_(ROOT, 10)) {
            return out;
        }

        ListTag list = tag.m_128469_(ROOT).m_128437_(AFFIXES, 10);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Entries whose id no longer resolves to an AffixType are skipped, so the returned
            // list can be shorter than the stored one.
            AffixType type = AffixType.byId(entry.m_128461_(ID));

            if (type != null) {
                // A missing or non-positive stored level reads as 1, matching the floor applied
                // when writing.
                out.add(new Entry(type, Math.max(1, entry.m_128451_(LEVEL))));
            }
        }

        return out;
    }

    /** The crystal of {@code family} on this piece, or null when it has none. */
    public static Entry entryOf(ItemStack stack, AffixFamily family) {
        // Returns the first match in slot order; normal use keeps one entry per family, so there
        // is only ever one.
        for (Entry entry : entries(stack)) {
            if (entry.type().family() == family) {
                return entry;
            }
        }

        return null;
    }

    /** The {@link AffixType} of {@code family} on this piece (normal OR ascended), or null. */
    public static AffixType typeOf(ItemStack stack, AffixFamily family) {
        Entry entry = entryOf(stack, family);

        return entry == null ? null : entry.type();
    }

    /** The NORMAL-tier level of {@code family} on this piece, or 0 when absent / ascended. */
    public static int normalLevel(ItemStack stack, AffixFamily family) {
        Entry entry = entryOf(stack, family);

        // Ascended entries report 0 here even though their stored level is 1, so level-based
        // scaling never applies to them.
        return entry == null || entry.type().isAscended() ? 0 : entry.level();
    }

    /** This item's quality score: the sum of every crystal's multiplier (ascended × {@link #ASCENDED_MULTIPLIER}). */
    public static int totalLevel(ItemStack stack) {
        int total = 0;

        for (Entry entry : entries(stack)) {
            // Example: normal levels 2 and 3 plus one ascended crystal give 2 + 3 + 4 = 9.
            total += entry.multiplier();
        }

        return total;
    }

    /** This item's {@link Quality} tier, derived from {@link #totalLevel}. */
    public static Quality quality(ItemStack stack) {
        return Quality.of(totalLevel(stack));
    }

    /**
     * Identifies the piece: rolls its crystal pool. The number of crystals (1–3) is drawn from the
     * configured chances, each a DISTINCT family of the right category. Idempotent (no-op once
     * identified).
     */
    public static void identify(ItemStack stack, RandomSource random) {
        if (isIdentified(stack)) {
            return;
        }

        // An item with no eligible family stays unidentified, so a later call can still roll it.
        List<AffixFamily> pool = AffixFamily.poolFor(stack);

        if (pool.isEmpty()) {
            return;
        }

        // The identified flag is written before rolling, which makes repeat calls no-ops.
        CompoundTag root = stack.m_41698_(ROOT);
        root.m_128379_(IDENTIFIED, true);

        double threeChance = ModConfig.THREE_AFFIX_CHANCE.get();
        double twoChance = ModConfig.TWO_AFFIX_CHANCE.get();
        double roll = random.m_188500_();
        // Example: three = 0.1, two = 0.3; a roll of 0.05 gives 3, 0.25 gives 2, 0.5 gives 1. The
        // chances are cumulative, so their sum above 1 leaves no room for a single crystal.
        int count = roll < threeChance ? 3 : (roll < threeChance + twoChance ? 2 : 1);

        // Shuffle the pool (Fisher–Yates) so the first `count` families are distinct random picks.
        List<AffixFamily> families = new ArrayList<>(pool);

        for (int i = families.size() - 1; i > 0; i--) {
            // j is drawn from 0..i inclusive; using i instead of i + 1 would never leave an
            // element in place and bias the shuffle.
            int j = random.m_188503_(i + 1);
            Collections.swap(families, i, j);
        }

        ListTag list = new ListTag();

        // A pool smaller than the rolled count yields fewer crystals, never duplicates.
        for (int i = 0; i < Math.min(count, families.size()); i++) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_(ID, families.get(i).normal().id());
            entry.m_128405_(LEVEL, 1);
            list.add(entry);
        }

        // Replaces any existing list outright; rolled crystals always start at level 1.
        root.m_128365_(AFFIXES, list);
        styleName(stack);
    }

    /**
     * Inlays {@code family} into this item. {@code ascend} false = the normal-tier action (re-inlay
     * the same family to add +1, or inlay a fresh family into a free slot — capped at
     * {@link #maxAffixes()} entries). {@code ascend} true = replace the family's normal crystal
     * with its ascended variant (requires the normal crystal at level 3). No-op when
     * unidentified, on a wrong item, a disabled family, or a blocked mutation.
     *
     * @return true when something changed.
     */
    public static boolean addOrUpgrade(ItemStack stack, AffixFamily family, boolean ascend) {
        if (!isIdentified(stack) || !family.validFor(stack) || !family.isEnabled()) {
            return false;
        }

        CompoundTag root = stack.m_41698_(ROOT);
        // The list is live inside root; changes to it are already visible, and the put below keeps
        // the key present when it was absent.
        ListTag list = root.m_128437_(AFFIXES, 10);

        int idx = -1;
        AffixType existingType = null;
        int existingLevel = 0;

        for (int i = 0; i < list.size(); i++) {
            AffixType type = AffixType.byId(list.m_128728_(i).m_128461_(ID));

            if (type != null && type.family() == family) {
                idx = i;
                existingType = type;
                // The same level floor as entries(), so a stored 0 counts as level 1 for the
                // MAX_LEVEL checks.
                existingLevel = Math.max(1, list.m_128728_(i).m_128451_(LEVEL));
                break;
            }
        }

        if (ascend) {
            // 不稳定：仅当已内嵌正常水晶且满到 3 重共鸣时才能冲开，并把槽位换成异化变种。
            if (existingType == null || existingType.isAscended() || existingLevel < MAX_LEVEL) {
                return false;
            }

            CompoundTag entry = new CompoundTag();
            entry.m_128359_(ID, family.ascended().id());
            entry.m_128405_(LEVEL, 1);
            // The slot keeps its position, so slot order and the entry count are unchanged by
            // ascending.
            list.set(idx, entry);
        } else if (existingType == null) {
            // The slot cap is checked only when adding a new family; upgrades and ascensions work
            // on a full piece.
            if (list.size() >= maxAffixes()) {
                return false; // every slot holds a different crystal — the piece is full
            }

            CompoundTag entry = new CompoundTag();
            entry.m_128359_(ID, family.normal().id());
            entry.m_128405_(LEVEL, 1);
            list.add(entry);
        } else {
            if (existingType.isAscended() || existingLevel >= MAX_LEVEL) {
                return false; // ascended or already maxed crystals cannot be upgraded
            }

            list.m_128728_(idx).m_128405_(LEVEL, existingLevel + 1);
        }

        root.m_128365_(AFFIXES, list);
        // Every successful change restyles the name, since the quality color may have shifted.
        styleName(stack);
        return true;
    }

    /**
     * DEBUG-ONLY: force-set the NORMAL crystal {@code family} at the given level,
     * replacing it if already present (adds the entry regardless of the slot cap / ascended state).
     * Marks the piece identified.
     */
    public static void debugSet(ItemStack stack, AffixFamily family, int level) {
        writeEntry(stack, family, family.normal(), level);
    }

    /**
     * DEBUG-ONLY: set {@code family}'s ASCENDED crystal at level 1.
     */
    public static void debugAscend(ItemStack stack, AffixFamily family) {
        writeEntry(stack, family, family.ascended(), 1);
    }

    /**
     * DEBUG-ONLY: replace the crystals on {@code stack} with the ascended crystal of every
     * family valid for it, at level 1. Ignores whether a family is enabled, and identifies the
     * piece. @return the number of crystals written.
     */
    public static int debugFill(ItemStack stack) {
        CompoundTag root = stack.m_41698_(ROOT);
        root.m_128379_(IDENTIFIED, true);

        ListTag list = new ListTag();

        for (AffixFamily family : AffixFamily.values()) {
            if (!family.validFor(stack)) {
                continue;
            }

            CompoundTag entry = new CompoundTag();
            entry.m_128359_(ID, family.ascended().id());
            entry.m_128405_(LEVEL, 1);
            list.add(entry);
        }

        root.m_128365_(AFFIXES, list);
        styleName(stack);
        return list.size();
    }

    /** Writes {@code type} for {@code family} into this item's state (debug helper). */
    private static void writeEntry(ItemStack stack, AffixFamily family, AffixType type, int level) {
        CompoundTag root = stack.m_41698_(ROOT);
        root.m_128379_(IDENTIFIED, true);
        // Debug writes bypass the slot cap, enabled check and identification gate; the level is
        // floored at 1 below.
        ListTag list = root.m_128437_(AFFIXES, 10);
        int index = indexOf(list, family);

        CompoundTag entry = new CompoundTag();
        entry.m_128359_(ID, type.id());
        entry.m_128405_(LEVEL, Math.max(1, level));

        if (index >= 0) {
            list.set(index, entry);
        } else {
            list.add(entry);
        }

        root.m_128365_(AFFIXES, list);
        styleName(stack);
    }

    /**
     * DEBUG-ONLY: remove the crystal of {@code family} if present.
     *
     * @return the removed type, or null when there was none.
     */
    public static AffixType debugRemove(ItemStack stack, AffixFamily family) {
        // Unlike debugReset, this never creates tags on a stack that has none.
        if (!stack.m_41782_() || !stack.m_41783_().m_128425_(ROOT, 10)) {
            return null;
        }

        CompoundTag root = stack.m_41783_().m_128469_(ROOT);
        ListTag list = root.m_128437_(AFFIXES, 10);
        int index = indexOf(list, family);

        if (index < 0) {
            return null;
        }

        AffixType removed = AffixType.byId(list.m_128728_(index).m_128461_(ID));
        list.remove(index);
        root.m_128365_(AFFIXES, list);
        styleName(stack);
        return removed;
    }

    /** DEBUG-ONLY: remove EVERY crystal from this item, keeping it identified. */
    public static void debugClear(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128425_(ROOT, 10)) {
            return;
        }

        CompoundTag root = stack.m_41783_().m_128469_(ROOT);
        root.m_128365_(AFFIXES, new ListTag());
        styleName(stack);
    }

    /**
     * DEBUG-ONLY: Reset so the piece shows unidentified again (for re-testing).
     */
    public static void debugReset(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();

        if (tag != null) {
            // Removing the whole ROOT also drops identification, so identify() will re-roll the
            // piece.
            tag.m_128473_(ROOT);
        }

        // With no crystals, the name is restyled to the zero-score quality.
        styleName(stack);
    }

    /** Index of the entry whose type belongs to {@code family}, or -1. */
    private static int indexOf(ListTag list, AffixFamily family) {
        for (int i = 0; i < list.size(); i++) {
            AffixType type = AffixType.byId(list.m_128728_(i).m_128461_(ID));

            if (type != null && type.family() == family) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 耐久损耗概率。
     *
     * 没有 DURABLE / TOUGH 水晶 → 1.0（二者兼有时以 DURABLE 为准）。
     * UNBREAKABLE 或 INDESTRUCTIBLE → 0.0，永不损耗。
     * 其余：按该系正常水晶等级 1/2^level（满级 1/8）；异化水晶无正常等级 → 1.0。
     */
    public static double durabilityLossChance(ItemStack stack) {
        AffixType type = typeOf(stack, AffixFamily.DURABLE);
        AffixFamily family = AffixFamily.DURABLE;

        // DURABLE is checked first, so with both families present TOUGH is ignored.
        if (type == null) {
            type = typeOf(stack, AffixFamily.TOUGH);
            family = AffixFamily.TOUGH;
        }

        if (type == null) {
            return 1.0; // no durability-loss-reduction crystal → every loss applies
        }

        if (type == AffixType.UNBREAKABLE || type == AffixType.INDESTRUCTIBLE) {
            return 0.0; // unbreakable crystal → never loses
        }

        int level = normalLevel(stack, family);

        // Example: level 1 → 0.5, 2 → 0.25, 3 → 0.125. An ascended type other than the two
        // unbreakable ones has normal level 0 and so returns 1.0.
        return level <= 0 ? 1.0 : 1.0 / (1 << level);
    }

    /**
     * Re-derives and applies the quality-colored, non-italic name on {@code stack}'s
     * {@code display/Name}.
     *
     * The existing Name is re-parsed and used as the base when present; otherwise the item's
     * translated name is used. A second call with an unchanged quality writes nothing.
     *
     * @return true when the stored Name changed.
     */
    public static boolean styleName(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        Quality quality = quality(stack);
        // m_41698_ creates the display compound when missing, so even styling an unchanged item
        // may add an empty tag.
        CompoundTag display = stack.m_41698_("display");
        String existing = display.m_128461_("Name");

        Component base = null;

        if (!existing.isEmpty()) {
            try {
                // Re-parsing keeps any custom text from an earlier rename or styling; only the
                // color and italic flag are overwritten.
                base = Component.Serializer.m_130701_(existing);
            } catch (RuntimeException ignored) {
                // Malformed/legacy Name → fall through to a fresh translatable base below.
            }
        }

        if (base == null) {
            base = Component.m_237115_(stack.m_41720_().m_5524_());
        }

        MutableComponent styled = base.m_6881_().m_130940_(quality.color());
        // Non-italic is forced because a name stored in display/Name otherwise renders in italics.
        styled.m_130938_(style -> style.m_131155_(false));

        String json = Component.Serializer.m_130703_(styled);

        // Comparing serialized JSON avoids rewriting NBT when nothing changed, so callers can use
        // the result to detect a change.
        if (json.equals(existing)) {
            return false; // already correctly styled → no-op rewrite
        }

        display.m_128359_("Name", json);
        return true;
    }

}
