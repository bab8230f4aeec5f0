// Stand-in for Minecraft's AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID getId, String getName, double getAmount, Operation getOperation) {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
