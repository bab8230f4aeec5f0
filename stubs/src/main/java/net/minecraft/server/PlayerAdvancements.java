// Stand-in for Minecraft's PlayerAdvancements: the criteria one player has been granted.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    /** The criteria of every loaded advancement. */
    public static final Map<ResourceLocation, Set<String>> CRITERIA = new HashMap<>();
    private final Map<ResourceLocation, Set<String>> granted = new HashMap<>();

    public boolean award(ResourceLocation advancement, String criterion) {
        // Unknown criteria are recorded here; Minecraft's grant ignores them.
        return granted.computeIfAbsent(advancement, k -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(ResourceLocation advancement) {
        return CRITERIA.containsKey(advancement) && granted.getOrDefault(advancement, Set.of()).containsAll(CRITERIA.get(advancement));
    }
}
