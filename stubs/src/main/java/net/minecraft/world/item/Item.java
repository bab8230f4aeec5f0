// Stand-in for Minecraft's Item: an item kind with its properties and default behaviour.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    @Override public Item m_5456_() { return this; }

    public int getMaxStackSize() { return properties.maxStackSize; }

    public int getMaxDamage() { return properties.maxDamage; }

    public boolean isFireResistant() { return properties.fireResistant; }

    /** canBeHurtBy */
    public boolean m_41386_(DamageSource source) { return !isFireResistant() || !source.m_269533_(DamageTypeTags.IS_FIRE); }

    /** getDescriptionId */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() { return new ItemStack(this); }

    /** interactLivingEntity */
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    /** use */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    public int getUseDuration(ItemStack stack) { return 0; }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;

        /** fireResistant */
        public Properties m_41486_() { fireResistant = true; return this; }

        /** stacksTo */
        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
