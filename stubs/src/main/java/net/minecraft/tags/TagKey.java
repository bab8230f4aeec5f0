// Stand-in for Minecraft's TagKey: a named tag of one registry, bound to the values the loaded tag files list.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
    /** Loaded tag contents, keyed by tag. */
    public static final Map<TagKey<?>, Set<Object>> BOUND = new HashMap<>();

    public static <T> TagKey<T> create(String registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public boolean contains(Object value) { return BOUND.getOrDefault(this, Set.of()).contains(value); }

    public void bind(Object value) { BOUND.computeIfAbsent(this, k -> new HashSet<>()).add(value); }
}
