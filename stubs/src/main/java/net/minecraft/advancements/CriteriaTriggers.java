// Stand-in for Minecraft's CriteriaTriggers: the registry of advancement triggers.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new HashMap<>();

    /** register */
    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        if (CRITERIA.putIfAbsent(trigger.m_7295_(), trigger) != null) throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        return trigger;
    }

    public static CriterionTrigger<?> getCriterion(ResourceLocation id) { return CRITERIA.get(id); }
}
