// Stand-in for Forge's RegistryObject: a handle filled once its entry is registered.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/**
 * A handle whose of stores the given value directly, unlike Forge's of, which resolves the value
 * from a registry instead.
 */
public final class RegistryObject<T> implements java.util.function.Supplier<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        RegistryObject<T> object = new RegistryObject<>(id);
        object.value = value;
        return object;
    }

    public ResourceLocation getId() { return id; }

    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
