// Stand-in for Forge's Tags: the forge: tag keys.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class Tags {
    public static final class Items {
        public static final TagKey<Item> ARMORS_HELMETS = ItemTags.create(new ResourceLocation("forge", "armors/helmets"));
        public static final TagKey<Item> ARMORS_CHESTPLATES = ItemTags.create(new ResourceLocation("forge", "armors/chestplates"));
        public static final TagKey<Item> ARMORS_LEGGINGS = ItemTags.create(new ResourceLocation("forge", "armors/leggings"));
        public static final TagKey<Item> ARMORS_BOOTS = ItemTags.create(new ResourceLocation("forge", "armors/boots"));
    }

    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = TagKey.create("entity_types", new ResourceLocation("forge", "bosses"));
    }
}
