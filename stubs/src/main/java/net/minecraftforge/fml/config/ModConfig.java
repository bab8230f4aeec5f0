// Stand-in for Forge's fml.config.ModConfig: one registered config (type, spec, owning mod) for the host loader.
package net.minecraftforge.fml.config;

import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }

    public String fileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }
}
