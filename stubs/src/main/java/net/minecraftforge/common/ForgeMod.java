// Stand-in for Forge's ForgeMod: Forge's reach attributes.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.of(new ResourceLocation("forge", "entity_reach"), new Attribute("forge.entity_reach", 3));
    public static final RegistryObject<Attribute> BLOCK_REACH = RegistryObject.of(new ResourceLocation("forge", "block_reach"), new Attribute("forge.block_reach", 4.5));
}
