// Stand-in for Minecraft's ItemStack: an item, a count and an NBT tag.
package net.minecraft.world.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.getAllKeys().isEmpty(); }

    /** getTag */
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        if (m_41784_().m_128425_(key, 10)) return tag.m_128469_(key);
        CompoundTag element = new CompoundTag();
        tag.m_128365_(key, element);
        return element;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }

    /** getDamageValue */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** setDamageValue */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** getUseDuration */
    public int m_41779_() { return m_41720_().getUseDuration(this); }

    /** getHoverName */
    public Component m_41786_() {
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        if (display != null && display.m_128425_("Name", 8)) {
            try {
                // If the name fails to parse, Minecraft removes Name from the display tag, but
                // this stub leaves it in place.
                return Component.Serializer.m_130701_(display.m_128461_("Name"));
            } catch (RuntimeException ignored) {
                // an unreadable name falls back to the item's own
            }
        }
        return Component.m_237115_(m_41720_().m_5524_());
    }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> tag) { return tag.contains(m_41720_()); }

    public boolean is(Item item) { return m_41720_() == item; }

    /** getAttributeModifiers: the item's own, then Forge's ItemAttributeModifierEvent */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, HashMultimap.create(m_41720_().getDefaultAttributeModifiers(slot)));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /** hurtAndBreak */
    public void m_41622_(int amount, LivingEntity entity, Consumer<LivingEntity> onBroken) {
        if (entity.m_9236_().f_46443_ || !m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        // Adds the full amount, where Minecraft's hurt first lets Unbreaking cancel points and
        // fires the durability trigger for server players.
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= getMaxDamage()) {
            onBroken.accept(entity);
            count--;
            m_41721_(0);
        }
    }

    /** The tooltip: name, the item's own lines, then Forge's ItemTooltipEvent. */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        // Holds only the name and the item's own lines, where Minecraft also adds enchantments,
        // attribute modifiers and, for advanced tooltips, the id and durability before posting the
        // event.
        List<Component> lines = new ArrayList<>(List.of(m_41786_()));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /**
     * Gives the count, the description id and the tag, where Minecraft gives the count and the
     * registry path, such as "1 bow".
     */
    @Override public String toString() { return getCount() + " " + m_41720_().m_5524_() + (tag == null ? "" : " " + tag); }
}
