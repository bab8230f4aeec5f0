/*
 * Mod entry point. Its constructor registers config and networking, attaches the item, creative
 * tab and recipe serializer registries to the mod event bus, registers ModTriggers and logs that
 * loading finished.
 */
package com.jalratia.affixes;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(JalratiaAffixes.MODID)
public final class JalratiaAffixes {

    public static final String MODID = "jalratia_affixes";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JalratiaAffixes(FMLJavaModLoadingContext modContext) {
        IEventBus bus = modContext.getModEventBus();

        ModConfig.register();
        ModNetwork.register();
        ModItems.ITEMS.register(bus);
        ModItems.TABS.register(bus);
        ModTriggers.register();
        ModRecipes.SERIALIZERS.register(bus);

        LOGGER.info("Tamsin's Equipment Affixes loaded");
    }
}
