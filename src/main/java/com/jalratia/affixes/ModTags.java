package com.jalratia.affixes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The tag keys are only names; their contents come from item tag JSON files under the
 * jalratia_affixes namespace.
 */
public final class ModTags {

	/** 近战武器。 */
	public static final TagKey<Item> MELEE_WEAPONS =
			ItemTags.create(id("melee_weapons"));
	/** 不算近战武器的物品。 */
	public static final TagKey<Item> NOT_MELEE_WEAPONS =
			ItemTags.create(id("not_melee_weapons"));
	/** 弓专属标签。 */
	public static final TagKey<Item> BOWS =
			ItemTags.create(id("bows"));
	/** 斧专属标签。 */
	public static final TagKey<Item> AXES =
			ItemTags.create(id("axes"));
	/** 词条模板。 */
	public static final TagKey<Item> AFFIX_TEMPLATES =
			ItemTags.create(id("affix_templates"));

	private static ResourceLocation id(String path) {
		// Every tag here is in the jalratia_affixes namespace, so a path such as bows becomes
		// jalratia_affixes:bows.
		return new ResourceLocation("jalratia_affixes", path);
	}

	private ModTags() {
	}
}
