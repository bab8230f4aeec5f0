// Stand-in for Minecraft's Style: colour and italic flag of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    /** withItalic */
    public Style m_131155_(Boolean italic) { return new Style(color, italic); }

    public Style withColor(ChatFormatting color) { return new Style(color, italic); }
}
