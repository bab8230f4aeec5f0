// Stand-in for Forge's ModLoadingContext: records the configs each mod registers, for the host loader to load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    public static String activeModId = "jalratia_affixes";
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { CONFIGS.add(new ModConfig(type, spec, activeModId)); }
}
