// Stand-in for Minecraft's ContextAwarePredicate: the player condition of a criterion (any player here).
package net.minecraft.advancements.critereon;

public final class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();
}
