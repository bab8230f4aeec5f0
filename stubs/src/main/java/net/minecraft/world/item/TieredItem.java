// Stand-in for Minecraft's TieredItem: a tool or weapon with main-hand attack damage.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private final float attackDamage;

    public TieredItem(float attackDamage, Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    @Override public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        // Gives only attack damage, where Minecraft's swords and diggers also add attack speed and
        // its TieredItem itself adds no modifiers.
        return slot != EquipmentSlot.MAINHAND ? ImmutableMultimap.of() : ImmutableMultimap.of(Attributes.f_22281_,
                new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
    }
}
