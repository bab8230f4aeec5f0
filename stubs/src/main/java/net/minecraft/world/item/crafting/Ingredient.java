// Stand-in for Minecraft's Ingredient: items and item tags a slot accepts, in json and network form.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    /** Each value is an Item or a TagKey of items. */
    private final List<Object> values;

    private Ingredient(List<Object> values) { this.values = values; }

    /** The items this accepts now, tags resolved. */
    public List<Item> getItems() {
        return values.stream().flatMap(v -> v instanceof TagKey<?> tag
                ? TagKey.BOUND.getOrDefault(tag, java.util.Set.of()).stream().map(Item.class::cast).sorted(java.util.Comparator.comparing(Item::m_5524_))
                : Stream.of((Item) v)).toList();
    }

    @Override public boolean test(ItemStack stack) {
        // An empty stack never matches here, where Minecraft's Ingredient with no values matches
        // only the empty stack.
        return stack != null && !stack.m_41619_() && values.stream().anyMatch(v -> v instanceof TagKey<?> tag ? tag.contains(stack.m_41720_()) : stack.m_41720_() == v);
    }

    /** isEmpty */
    public boolean m_43947_() { return values.isEmpty(); }

    /** fromJson */
    public static Ingredient m_43917_(JsonElement json) {
        List<Object> values = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item")) {
                ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
                if (!ForgeRegistries.ITEMS.containsKey(id)) throw new JsonSyntaxException("Unknown item '" + id + "'");
                values.add(ForgeRegistries.ITEMS.getValue(id));
            } else if (o.has("tag")) {
                values.add(ItemTags.create(new ResourceLocation(o.get("tag").getAsString())));
            } else {
                throw new JsonSyntaxException("Expected item to have either an item or tag");
            }
        }
        return new Ingredient(values);
    }

    /** toNetwork: the items it accepts */
    public void m_43923_(FriendlyByteBuf buf) {
        List<Item> items = getItems();
        buf.writeVarInt(items.size());
        // Writes only the item ids, where Minecraft writes each accepted item as a full stack with
        // count and tag.
        items.forEach(item -> buf.writeResourceLocation(ForgeRegistries.ITEMS.getKey(item)));
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        List<Object> values = new ArrayList<>();
        for (int i = buf.readVarInt(); i > 0; i--) values.add(ForgeRegistries.ITEMS.getValue(buf.readResourceLocation()));
        return new Ingredient(values);
    }
}
