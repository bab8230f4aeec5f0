package com.jalratia.affixes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** One affix family: a normal affix and its higher ascended counterpart. */
public enum AffixFamily {
    /**
     * Declaration order sets the order of poolFor and the match order of byId and fromTemplate.
     */
    DURABLE("durable", "durable_template", Kind.WEAPON, null),
    SHARP("sharp", "sharp_template", Kind.WEAPON, null),
    NIMBLE("nimble", "nimble_template", Kind.WEAPON, null),
    REACH("reach", "reach_template", Kind.WEAPON, null),
    STRONG("strong", "strong_template", Kind.BOW, null),
    QUICK("quick", "quick_template", Kind.BOW, null),
    MULTISHOT("multishot", "multishot_template", Kind.BOW, null),
    PIERCE("pierce", "pierce_template", Kind.BOW, null),
    DECAPITATE("decapitate", "decapitate_template", Kind.AXE, null),
    TOUGH("tough", "tough_template", Kind.ARMOR, null),
    SHELTER("shelter", "shelter_template", Kind.ARMOR, null),
    NOURISH("nourish", "nourish_template", Kind.ARMOR, null),
    FISH_BREATH("fish_breath", "fish_breath_template", Kind.ARMOR, EquipmentSlot.HEAD),
    REFLECT("reflect", "reflect_template", Kind.ARMOR, EquipmentSlot.CHEST),
    JUMP("jump", "jump_template", Kind.ARMOR, EquipmentSlot.LEGS),
    SPEED("speed", "speed_template", Kind.ARMOR, EquipmentSlot.FEET);

    /** What an affix attaches to; drives {@link #validFor(ItemStack)}. */
    public enum Kind {
        WEAPON, BOW, AXE, ARMOR
    }

    private final String id;
    private final String templateId;
    private final Kind kind;
    /**
     * Only armor-kind families use the slot; validFor ignores it for the other kinds.
     */
    private final EquipmentSlot slot; // null = any slot of the kind

    AffixFamily(String id, String templateId, Kind kind, EquipmentSlot slot) {
        this.id = id;
        this.templateId = templateId;
        this.kind = kind;
        this.slot = slot;
    }

    public String id() {
        return id;
    }

    public static AffixFamily byId(String id) {
        for (AffixFamily f : values()) if (f.id.equals(id)) return f;
        // Unknown ids return null; callers must handle that.
        return null;
    }

    /** Whether this affix may roll at all ({@code enabled_families} config). */
    public boolean isEnabled() {
        return ModConfig.ENABLED_FAMILIES.get().contains(id);
    }

    public Kind kind() {
        return kind;
    }

    /** Required slot for armor-kind families, or null for any slot. */
    public EquipmentSlot slot() {
        return slot;
    }

    /** This family's non-ascended affix type. */
    public AffixType normal() {
        for (AffixType t : AffixType.values()) {
            if (t.family() == this && !t.isAscended()) return t;
        }
        // Each family must have exactly one normal and one ascended AffixType; the first match
        // wins, and a missing one fails at runtime.
        throw new IllegalStateException("no normal affix for " + this);
    }

    /** This family's ascended affix type. */
    public AffixType ascended() {
        for (AffixType t : AffixType.values()) {
            if (t.family() == this && t.isAscended()) return t;
        }
        throw new IllegalStateException("no ascended affix for " + this);
    }

    /**
     * Whether this family may roll on the stack right now. Durability-gated
     * families (durable/tough) exclude undamageable items;
     * the rest follow the stack's kind and (for armor) exact slot.
     */
    public boolean validFor(ItemStack stack) {
        // DURABLE and TOUGH need a damageable item, so unbreakable items never roll them.
        if ((this == DURABLE || this == TOUGH) && !stack.m_41763_()) return false;
        if (kind == Kind.WEAPON) return WeaponClassifier.isMeleeWeapon(stack);
        if (kind == Kind.BOW) return BowClassifier.isBow(stack);
        if (kind == Kind.AXE) return AxeClassifier.isAxe(stack);
        // This point is reached only for the ARMOR kind; a family with a null slot accepts any
        // armor slot.
        EquipmentSlot s = ArmorClassifier.slotOf(stack);
        return s != null && (slot == null || slot == s);
    }

    /** Enabled families valid for the stack. */
    public static List<AffixFamily> poolFor(ItemStack stack) {
        // The capacity of 4 is only a sizing hint, and the list grows if needed.
        List<AffixFamily> pool = new ArrayList<>(4);
        for (AffixFamily f : values()) if (f.isEnabled() && f.validFor(stack)) pool.add(f);
        return pool;
    }

    /** The family encoded by a template item of this mod, or null. */
    public static AffixFamily fromTemplate(ItemStack stack) {
        if (stack.m_41619_()) return null;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only items in this mod's namespace count; the path must equal a family's templateId
        // exactly.
        if (key == null || !"jalratia_affixes".equals(key.m_135827_())) return null;
        for (AffixFamily f : values()) if (f.templateId.equals(key.m_135815_())) return f;
        return null;
    }
}
