package com.jalratia.affixes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class GuideBookEvents {
    /** Persistent flag so a player is only ever given one guide. */
    private static final String GIVEN = "JalratiaGuideBookGiven";
    /** Forge persistent-data key that survives death. */
    private static final String PLAYER_PERSISTED = "PlayerPersisted";

    private GuideBookEvents() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only the server-side player carries the persistent data that records the grant; other
        // entities are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag persistent = player.getPersistentData();
        // Data under PlayerPersisted is copied across death, so the one-guide flag isn't reset by
        // respawning.
        CompoundTag data = persistent.m_128469_(PLAYER_PERSISTED);

        if (data.m_128471_(GIVEN)) {
            return; // already received the guide — never give again
        }

        // The flag is set and stored back before the book is handed out, so a full inventory still
        // counts as given.
        data.m_128379_(GIVEN, true);
        persistent.m_128365_(PLAYER_PERSISTED, data);

        ItemStack book = new ItemStack(ModItems.GUIDE_BOOK.get());

        if (!player.m_150109_().m_36054_(book)) {
            // Dropping keeps the one-time grant from being lost when the inventory has no room.
            player.m_36176_(book, false); // inventory full → drop at feet
        }

        player.m_5661_(Component.m_237115_("message.jalratia_affixes.guide.granted"), false);
    }
}
