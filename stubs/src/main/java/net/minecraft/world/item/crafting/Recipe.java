// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Here isIncomplete is false for a recipe with no ingredients, where Minecraft counts such a
 * recipe as incomplete.
 */
public interface Recipe<C extends Container> {
    /** matches */
    boolean m_5818_(C container, Level level);

    /** assemble */
    ItemStack m_5874_(C container, RegistryAccess access);

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);

    /** getId */
    ResourceLocation m_6423_();

    /** getSerializer */
    RecipeSerializer<?> m_7707_();

    /** getIngredients */
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122780_(0, Ingredient.f_43901_); }

    /** isIncomplete */
    default boolean m_142505_() { return m_7527_().stream().anyMatch(Ingredient::m_43947_); }
}
