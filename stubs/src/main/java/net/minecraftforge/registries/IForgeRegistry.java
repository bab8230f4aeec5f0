// Stand-in for Forge's IForgeRegistry: a registry of ids to values.
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceLocation getKey(T value);

    T getValue(ResourceLocation id);

    Collection<T> getValues();

    boolean containsKey(ResourceLocation id);

    void register(ResourceLocation id, T value);
}
