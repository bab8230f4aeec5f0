// Stand-in for Minecraft's RegistryAccess: the game's registries, handed to recipes.
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
