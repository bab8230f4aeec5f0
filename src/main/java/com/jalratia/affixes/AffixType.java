/*
 * Lists all affix types, pairing each with its family and an ascended flag. Every family here has
 * exactly one normal and one ascended type, which AffixFamily.normal() and ascended() depend on,
 * since they throw otherwise. The id string serves both for lookup by byId and for building
 * translation keys.
 */
package com.jalratia.affixes;

/** Every affix type. Ascended types belong to the same family as their normal counterpart. */
public enum AffixType {
    // weapon / bow families
    DURABLE("durable", AffixFamily.DURABLE, false),
    UNBREAKABLE("unbreakable", AffixFamily.DURABLE, true),
    SHARP("sharp", AffixFamily.SHARP, false),
    CUT("cut", AffixFamily.SHARP, true),
    NIMBLE("nimble", AffixFamily.NIMBLE, false),
    SWIFT("swift", AffixFamily.NIMBLE, true),
    REACH("reach", AffixFamily.REACH, false),
    RUYI("ruyi", AffixFamily.REACH, true),
    STRONG("strong", AffixFamily.STRONG, false),
    ARMY_BREAKER("army_breaker", AffixFamily.STRONG, true),
    QUICK("quick", AffixFamily.QUICK, false),
    INSTANT("instant", AffixFamily.QUICK, true),
    MULTISHOT("multishot", AffixFamily.MULTISHOT, false),
    ARROW_RAIN("arrow_rain", AffixFamily.MULTISHOT, true),
    PIERCE("pierce", AffixFamily.PIERCE, false),
    IMPALE("impale", AffixFamily.PIERCE, true),
    // axe family
    DECAPITATE("decapitate", AffixFamily.DECAPITATE, false),
    BEHEAD("behead", AffixFamily.DECAPITATE, true),
    // armor families
    TOUGH("tough", AffixFamily.TOUGH, false),
    INDESTRUCTIBLE("indestructible", AffixFamily.TOUGH, true),
    SHELTER("shelter", AffixFamily.SHELTER, false),
    DIVINE("divine", AffixFamily.SHELTER, true),
    NOURISH("nourish", AffixFamily.NOURISH, false),
    /**
     * Unlike the other ascended types, this id is the normal id plus a suffix, so stored data and
     * language keys must use this exact string.
     */
    NOURISH_ASCENDED("nourish_ascended", AffixFamily.NOURISH, true),
    FISH_BREATH("fish_breath", AffixFamily.FISH_BREATH, false),
    AQUA_LUNGS("aqua_lungs", AffixFamily.FISH_BREATH, true),
    REFLECT("reflect", AffixFamily.REFLECT, false),
    RETALIATION("retaliation", AffixFamily.REFLECT, true),
    JUMP("jump", AffixFamily.JUMP, false),
    LEAP("leap", AffixFamily.JUMP, true),
    SPEED("speed", AffixFamily.SPEED, false),
    GALLOP("gallop", AffixFamily.SPEED, true);

    /**
     * Ids are unique across constants, so byId resolves each one to a single type.
     */
    private final String id;
    private final AffixFamily family;
    private final boolean ascended;

    AffixType(String id, AffixFamily family, boolean ascended) {
        this.id = id;
        this.family = family;
        this.ascended = ascended;
    }

    public String id() {
        return id;
    }

    public AffixFamily family() {
        return family;
    }

    /**
     * The tooltip colors and the ascension achievement trigger both branch on this flag.
     */
    public boolean isAscended() {
        return ascended;
    }

    /**
     * Built from the id; for example, CUT yields affix.jalratia_affixes.cut.
     */
    public String translationKey() {
        return "affix.jalratia_affixes." + id;
    }

    /**
     * Linear scan over all constants; an unknown id, or null, returns null.
     */
    public static AffixType byId(String id) {
        for (AffixType t : values()) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }
}
