// Stand-in for Minecraft's NbtUtils: game profile to NBT.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public final class NbtUtils {
    /** writeGameProfile */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null) tag.m_128359_("Name", profile.getName());
        // Minecraft stores Id as an int-array UUID, not text.
        if (profile.getId() != null) tag.m_128359_("Id", profile.getId().toString());
        return tag;
    }
}
