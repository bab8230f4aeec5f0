// Stand-in for Minecraft's RecipeManager: the recipes loaded from data/*/recipes, each through the serializer its type names.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    public final List<Recipe<?>> recipes = new ArrayList<>();

    /** Reads one recipe file; a type with no registered serializer is skipped, as the game logs and skips it. */
    public void load(ResourceLocation id, JsonObject json) {
        // A file without a type throws here; Minecraft logs and skips it.
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
        if (serializer != null) recipes.add(serializer.m_6729_(id, json));
    }

    /** The first loaded smithing recipe that matches the container. */
    @SuppressWarnings("unchecked")
    public Optional<SmithingRecipe> getSmithingRecipeFor(Container container, Level level) {
        return recipes.stream().filter(r -> r instanceof SmithingRecipe).map(r -> (SmithingRecipe) r)
                .filter(r -> r.m_5818_(container, level)).findFirst();
    }
}
