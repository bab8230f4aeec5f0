// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** IS_FALL */
    public static final TagKey<DamageType> f_268549_ = TagKey.create("damage_type", new ResourceLocation("is_fall"));
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = TagKey.create("damage_type", new ResourceLocation("is_explosion"));
    public static final TagKey<DamageType> BYPASSES_ARMOR = TagKey.create("damage_type", new ResourceLocation("bypasses_armor"));
    public static final TagKey<DamageType> IS_FIRE = TagKey.create("damage_type", new ResourceLocation("is_fire"));
}
