/*
 * Asks the Patchouli API to open the book with id jalratia_affixes:guide; ClientGuide calls it
 * after checking that the mod is loaded.
 */
package com.jalratia.affixes.client;

import net.minecraft.resources.ResourceLocation;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * Patchouli API 专用类。必须仅在 "patchouli" 已加载时加载，避免可选依赖未安装时触发 NoClassDefFoundError。
 */
public final class PatchouliGuide {
    private static final ResourceLocation BOOK =
            new ResourceLocation("jalratia_affixes", "guide");

    private PatchouliGuide() {
    }

    public static void open() {
        PatchouliAPI.get().openBookGUI(BOOK);
    }
}
