// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    WHITE, GREEN, DARK_PURPLE, GOLD, GRAY, RED;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
