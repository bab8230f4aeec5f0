// Stand-in for Forge's ModList: which mod ids are loaded (the host sets it when it boots).
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modid) { return loaded.contains(modid); }
}
