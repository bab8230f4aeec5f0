/*
 * Opens the guide through PatchouliGuide when the patchouli mod is loaded; otherwise, if
 * Minecraft.f_91074_ is non-null, sends it a translated missing-Patchouli message.
 */
package com.jalratia.affixes.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

/** 图鉴入口：安装了 Patchouli 时打开书籍，否则提示玩家缺少 Patchouli。 */
public final class ClientGuide {
    private ClientGuide() {
    }

    public static void open() {
        // The loaded check guards the only path into PatchouliGuide, whose API reference then
        // resolves only when the mod is present.
        if (ModList.get().isLoaded("patchouli")) {
            PatchouliGuide.open();
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.jalratia_affixes.guide.missing_patchouli"), false);
        }
    }
}
