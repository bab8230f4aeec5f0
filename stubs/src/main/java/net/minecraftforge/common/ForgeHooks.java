// Stand-in for Forge's ForgeHooks: the looting level of a kill.
package net.minecraftforge.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class ForgeHooks {
    /** The looting enchantment level on the killer's main-hand weapon. */
    public static int getLootingLevel(Entity target, Entity killer, DamageSource source) {
        // Unlike Forge, posts no LootingLevelEvent; target and source are ignored.
        if (!(killer instanceof LivingEntity living) || living.m_21205_().m_41783_() == null) return 0;
        ListTag enchantments = living.m_21205_().m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag e = enchantments.m_128728_(i);
            if (e.m_128461_("id").equals("minecraft:looting")) return e.m_128451_("lvl");
        }
        return 0;
    }
}
