package com.jalratia.affixes.crafting;

import com.jalratia.affixes.AffixFamily;
import com.jalratia.affixes.ArmorClassifier;
import com.jalratia.affixes.BowClassifier;
import com.jalratia.affixes.EquipmentAffixes;
import com.jalratia.affixes.ModRecipes;
import com.jalratia.affixes.WeaponClassifier;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;

/**
 * Affix-application smithing recipe. The template item selects the {@link AffixFamily}; the recipe either
 * adds or raises a normal affix, or ascends an existing max-level one.
 */
public final class AffixSmithingRecipe implements SmithingRecipe {
    /**
     * Slot layout shared by m_5818_, m_5874_ and the serializer: template is slot 0, base slot 1,
     * addition slot 2.
     */
    private final ResourceLocation id;
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    // Whether this recipe ascends an existing affix instead of adding or raising one:
    // ascension is only offered for an existing max-level affix, tempering only before that cap.
    private final boolean ascend;

    public AffixSmithingRecipe(ResourceLocation id, Ingredient template, Ingredient base,
                               Ingredient addition, boolean ascend) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.ascend = ascend;
    }

    /**
     * Matching checks the template and addition ingredients, then the family the template selects;
     * the base ingredient itself is not tested here, only through the family and identification
     * checks.
     */
    @Override
    public boolean m_5818_(Container container, Level level) {
        ItemStack template = container.m_8020_(0);
        ItemStack base = container.m_8020_(1);
        ItemStack addition = container.m_8020_(2);
        if (!this.template.test(template) || !this.addition.test(addition)) return false;

        // A template that selects no family, or a disabled one, never matches, so such templates
        // do nothing at the table.
        AffixFamily family = AffixFamily.fromTemplate(template);
        if (family == null || !family.isEnabled() || !family.validFor(base)
                || !EquipmentAffixes.isIdentified(base)) return false;

        EquipmentAffixes.Entry current = EquipmentAffixes.entryOf(base, family);
        // Ascension needs an existing non-ascended affix at level 3; tempering adds a new affix while
        // there is room, or raises an existing normal one below level 3.
        if (ascend) return current != null && !current.type().isAscended() && current.level() >= EquipmentAffixes.MAX_LEVEL;
        // With no entry in this family, a new affix is only allowed while the item holds fewer
        // than maxAffixes entries in total.
        if (current == null) return EquipmentAffixes.entries(base).size() < EquipmentAffixes.maxAffixes();
        return !current.type().isAscended() && current.level() < EquipmentAffixes.MAX_LEVEL;
    }

    /**
     * Works on a copy of the base, so the stack in slot 1 is left untouched until the result is
     * taken.
     */
    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        AffixFamily family = AffixFamily.fromTemplate(container.m_8020_(0));
        // An empty stack is the no-result value when the template yields no family.
        if (family == null) return ItemStack.f_41583_;
        ItemStack result = container.m_8020_(1).m_41777_();
        // addOrUpgrade reports whether the affix could be applied to the copy.
        if (!EquipmentAffixes.addOrUpgrade(result, family, ascend)) return ItemStack.f_41583_;
        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryManager) {
        return ItemStack.f_41583_;
    }

    @Override public ResourceLocation m_6423_() { return id; }

    @Override public RecipeSerializer<?> m_7707_() { return ModRecipes.AFFIX_SMITHING.get(); }

    /** Slot 0 is the affix-family selector. */
    @Override public boolean m_266166_(ItemStack stack) { return template.test(stack); }

    /** Accepts any melee weapon, bow or armor piece as the base. */
    @Override public boolean m_266343_(ItemStack stack) {
        return WeaponClassifier.isMeleeWeapon(stack) || BowClassifier.isBow(stack)
                || ArmorClassifier.isArmor(stack);
    }

    /** Slot 2 is the addition. */
    @Override public boolean m_266253_(ItemStack stack) { return addition.test(stack); }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Fills all three positions with the empty ingredient first, so the list always has
        // exactly three entries.
        NonNullList<Ingredient> list = NonNullList.m_122780_(3, Ingredient.f_43901_);
        list.set(0, template);
        list.set(1, base);
        list.set(2, addition);
        return list;
    }

    /** The recipe is incomplete when any of its ingredients is empty. */
    @Override
    public boolean m_142505_() {
        return template.m_43947_() || base.m_43947_() || addition.m_43947_();
    }

    public static final class Serializer implements RecipeSerializer<AffixSmithingRecipe> {
        @Override
        public AffixSmithingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // template, base and addition are required JSON fields; ascend is optional.
            Ingredient template = Ingredient.m_43917_(GsonHelper.m_289747_(json, "template"));
            Ingredient base = Ingredient.m_43917_(GsonHelper.m_289747_(json, "base"));
            Ingredient addition = Ingredient.m_43917_(GsonHelper.m_289747_(json, "addition"));
            // An absent ascend field means tempering.
            boolean ascend = GsonHelper.m_13855_(json, "ascend", false);
            return new AffixSmithingRecipe(id, template, base, addition, ascend);
        }

        @Override
        public AffixSmithingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // network field order must match m_6178_ exactly.
            Ingredient template = Ingredient.m_43940_(buf);
            Ingredient base = Ingredient.m_43940_(buf);
            Ingredient addition = Ingredient.m_43940_(buf);
            boolean ascend = buf.readBoolean();
            return new AffixSmithingRecipe(id, template, base, addition, ascend);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, AffixSmithingRecipe recipe) {
            // network field order must match m_8005_ exactly.
            recipe.template.m_43923_(buf);
            recipe.base.m_43923_(buf);
            recipe.addition.m_43923_(buf);
            buf.writeBoolean(recipe.ascend);
        }
    }
}
