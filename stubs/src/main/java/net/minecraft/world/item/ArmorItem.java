// Stand-in for Minecraft's ArmorItem: worn in one slot, giving armor there.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
    }

    /** getEquipmentSlot */
    public EquipmentSlot m_40402_() { return slot; }

    @Override public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        // Gives only an armor modifier with an id derived from the slot name, where Minecraft uses
        // fixed per-slot ids and also adds armor toughness.
        return slot != this.slot ? ImmutableMultimap.of() : ImmutableMultimap.of(Attributes.f_22284_, new AttributeModifier(
                UUID.nameUUIDFromBytes(("armor/" + slot.m_20751_()).getBytes()), "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
    }
}
