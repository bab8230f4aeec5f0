// Stand-in for Minecraft's AttributeInstance: a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue(); }

    public void setBaseValue(double base) { this.base = base; }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** removeModifier */
    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** addPermanentModifier */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.getAmount();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1 + m.getAmount();
        // Returns the raw total, whereas Minecraft clamps it to the attribute's range, such as 1
        // to 1024 for max health.
        return result;
    }
}
