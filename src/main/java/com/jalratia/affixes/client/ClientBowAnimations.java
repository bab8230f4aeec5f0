/*
 * On client setup, queued through enqueueWork, registers one shared PULL property function for
 * Items.f_42411_ and for every other registered BowItem that has no PULL function yet. The
 * function normalises the draw to 0–1 over a time shortened by BowAffixEvents.quickBonus.
 */
package com.jalratia.affixes.client;

import com.jalratia.affixes.BowAffixEvents;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** 为各种弓注册 pull 属性，按快速拉弓词条缩短后的蓄力时间归一化到 0→1。 */
@Mod.EventBusSubscriber(modid = "jalratia_affixes", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientBowAnimations {
    private static final ResourceLocation PULL = new ResourceLocation("pull");

    private ClientBowAnimations() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(ClientBowAnimations::registerPull);
    }

    private static void registerPull() {
        ItemPropertyFunction normalizedPull = (stack, level, entity, seed) -> {
            // Returns 0 unless the entity exists and its m_21211_ is this exact stack object
            // (reference comparison).
            if (entity == null || entity.m_21211_() != stack) {
                return 0.0F;
            }
            // Clamped at 1 tick so a bonus of 20 or more cannot divide by zero or go negative.
            // Example: bonus 5 gives 15 ticks, so a difference of 9 yields 0.6 and a difference of
            // 30 clamps to 1.
            float drawTicks = Math.max(1.0F, 20.0F - BowAffixEvents.quickBonus(stack));
            float progress = (stack.m_41779_() - entity.m_21212_()) / drawTicks;
            return Mth.m_14036_(progress, 0.0F, 1.0F);
        };
        ItemProperties.register(Items.f_42411_, PULL, normalizedPull);
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Items.f_42411_ is overwritten unconditionally above, but other bows keep any PULL
            // function already registered for them.
            if (item != Items.f_42411_ && item instanceof BowItem
                    && ItemProperties.m_117829_(item, PULL) == null) {
                ItemProperties.register(item, PULL, normalizedPull);
            }
        }
    }
}
