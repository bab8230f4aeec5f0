// Stand-in for ItemProperties: item model properties per item, in a map.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    /** getProperty */
    public static ItemPropertyFunction m_117829_(Item item, ResourceLocation name) {
        // Vanilla first checks properties registered for all items; this stub keeps only per-item
        // ones.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
