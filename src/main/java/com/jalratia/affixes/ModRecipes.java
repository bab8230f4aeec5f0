/*
 * Registers the affix_smithing recipe serializer through a deferred register in the
 * jalratia_affixes namespace. Recipe JSON of that type is then parsed by
 * AffixSmithingRecipe.Serializer.
 */
package com.jalratia.affixes;

import com.jalratia.affixes.crafting.AffixSmithingRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {

    /**
     * A new Serializer instance is made from the constructor reference when registration runs.
     */
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "jalratia_affixes");

    /**
     * Recipe files must use the type jalratia_affixes:affix_smithing to be read by this serializer.
     */
    public static final RegistryObject<RecipeSerializer<?>> AFFIX_SMITHING =
            SERIALIZERS.register("affix_smithing", AffixSmithingRecipe.Serializer::new);

    private ModRecipes() {
    }
}
