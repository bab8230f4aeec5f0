/*
 * Declares the mod's items and its single creative tab through two deferred registers in the
 * jalratia_affixes namespace. Each RegistryObject is only a handle: its supplier runs when Forge
 * fires registration, so get() is valid only after that point. The two orbs, the stick and the
 * guide book use their own item classes. The sixteen templates are plain Item instances, one for
 * each id in ModConfig's default family list. The tab's lambdas read the item handles lazily, so
 * they depend on ITEMS having been registered first.
 */
package com.jalratia.affixes;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    /**
     * Item ids are formed from this namespace plus the name given to register, e.g.
     * jalratia_affixes:normal_orb; models, language entries and recipe files must use the same
     * ids.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "jalratia_affixes");

    /**
     * Targets the registry named by Registries.f_279569_ under the same namespace; TAB below is
     * its only entry.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "jalratia_affixes");

    /**
     * Both orbs are made from the same OrbItem class with identical properties, so only their
     * registry ids tell them apart here.
     */
    public static final RegistryObject<Item> NORMAL_ORB = ITEMS.register("normal_orb",
            () -> new OrbItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ASCENDED_ORB = ITEMS.register("ascended_orb",
            () -> new OrbItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> BLUE_FIRE_STICK = ITEMS.register("blue_fire_stick",
            () -> new BlueFireStickItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> GUIDE_BOOK = ITEMS.register("guide_book",
            () -> new GuideBookItem(new Item.Properties().m_41487_(1)));

    /**
     * Plain Item with default properties; nothing in this class gives a template behaviour of its
     * own, so the sixteen templates differ only by id.
     */
    public static final RegistryObject<Item> DURABLE_TEMPLATE =
            ITEMS.register("durable_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SHARP_TEMPLATE =
            ITEMS.register("sharp_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> NIMBLE_TEMPLATE =
            ITEMS.register("nimble_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> REACH_TEMPLATE =
            ITEMS.register("reach_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> DECAPITATE_TEMPLATE =
            ITEMS.register("decapitate_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> STRONG_TEMPLATE =
            ITEMS.register("strong_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> QUICK_TEMPLATE =
            ITEMS.register("quick_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> MULTISHOT_TEMPLATE =
            ITEMS.register("multishot_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> PIERCE_TEMPLATE =
            ITEMS.register("pierce_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> TOUGH_TEMPLATE =
            ITEMS.register("tough_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SHELTER_TEMPLATE =
            ITEMS.register("shelter_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> NOURISH_TEMPLATE =
            ITEMS.register("nourish_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> FISH_BREATH_TEMPLATE =
            ITEMS.register("fish_breath_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> REFLECT_TEMPLATE =
            ITEMS.register("reflect_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> JUMP_TEMPLATE =
            ITEMS.register("jump_template", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SPEED_TEMPLATE =
            ITEMS.register("speed_template", () -> new Item(new Item.Properties()));

    /**
     * The whole tab is built in a supplier, and both the icon lambda and the contents lambda call
     * get() only when invoked, never while this class initialises.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.jalratia_affixes"))
                    .m_257737_(() -> NORMAL_ORB.get().m_7968_())
                    .m_257501_((params, output) -> {
                        // Patchouli 没装时手册不进入创造栏。
                        if (ModList.get().isLoaded("patchouli")) {
                            output.m_246326_(GUIDE_BOOK.get());
                        }
                        // Entries follow the field declaration order above, with orbs and the
                        // stick first, then the sixteen templates; the guide book comes before
                        // them only when Patchouli is loaded.
                        output.m_246326_(NORMAL_ORB.get());
                        output.m_246326_(ASCENDED_ORB.get());
                        output.m_246326_(BLUE_FIRE_STICK.get());
                        output.m_246326_(DURABLE_TEMPLATE.get());
                        output.m_246326_(SHARP_TEMPLATE.get());
                        output.m_246326_(NIMBLE_TEMPLATE.get());
                        output.m_246326_(REACH_TEMPLATE.get());
                        output.m_246326_(DECAPITATE_TEMPLATE.get());
                        output.m_246326_(STRONG_TEMPLATE.get());
                        output.m_246326_(QUICK_TEMPLATE.get());
                        output.m_246326_(MULTISHOT_TEMPLATE.get());
                        output.m_246326_(PIERCE_TEMPLATE.get());
                        output.m_246326_(TOUGH_TEMPLATE.get());
                        output.m_246326_(SHELTER_TEMPLATE.get());
                        output.m_246326_(NOURISH_TEMPLATE.get());
                        output.m_246326_(FISH_BREATH_TEMPLATE.get());
                        output.m_246326_(REFLECT_TEMPLATE.get());
                        output.m_246326_(JUMP_TEMPLATE.get());
                        output.m_246326_(SPEED_TEMPLATE.get());
                    })
                    .m_257652_());

    /**
     * Holds only static registration handles and is never instantiated.
     */
    private ModItems() {
    }
}
