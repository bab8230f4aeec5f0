// Stand-in for Sheets: the block-atlas render type.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType("cutout_block_sheet");

    /** cutoutBlockSheet */
    public static RenderType m_110790_() { return CUTOUT_BLOCK_SHEET; }
}
