// Stand-in for Forge's ForgeRegistries: the game registries, kept as maps.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class ForgeRegistries {
    /** Every registry, by its registry name. */
    public static final Map<ResourceLocation, IForgeRegistry<?>> BY_NAME = new HashMap<>();
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create("creative_mode_tab");

    public static <T> IForgeRegistry<T> create(String name) {
        IForgeRegistry<T> registry = new IForgeRegistry<>() {
            private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
            private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

            @Override public ResourceLocation getKey(T value) { return keys.get(value); }
            @Override public T getValue(ResourceLocation id) { return values.get(id); }
            @Override public Collection<T> getValues() { return values.values(); }
            @Override public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
            // Accepts registrations at any time; Forge rejects them once the registry is frozen,
            // outside the RegisterEvent.
            @Override public void register(ResourceLocation id, T value) {
                if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
                keys.put(value, id);
            }
        };
        BY_NAME.put(new ResourceLocation(name), registry);
        return registry;
    }
}
