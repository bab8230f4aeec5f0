// Stand-in for Minecraft's CriterionTrigger.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T> {
    /** getId */
    ResourceLocation m_7295_();
}
