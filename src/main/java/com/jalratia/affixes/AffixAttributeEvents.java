/*
 * Adds attribute modifiers to identified equipment when Forge asks an item stack for its modifiers
 * in a slot. onItemAttributes drops unidentified stacks. It sends main-hand queries to
 * applyWeapon, and queries for the slot the stack's own armor classification names to applyArmor.
 * Each apply method reads the stack's quality and affix entries from EquipmentAffixes and turns
 * them into flat or total-multiplier modifiers. Every modifier is built by modifier, so its id
 * depends only on the slot and a fixed key.
 */
package com.jalratia.affixes;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies an item's affixes and quality through Forge's item attribute modifier event.
 */
@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class AffixAttributeEvents {

    private AffixAttributeEvents() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Unidentified stacks get no extra modifiers in any slot, so quality and affixes only take
        // effect once the stack is identified.
        if (!EquipmentAffixes.isIdentified(stack)) {
            return;
        }

        EquipmentSlot slot = event.getSlotType();
        if (slot == EquipmentSlot.MAINHAND) {
            applyWeapon(event, stack, slot);
        } else if (slot.m_254934_() && ArmorClassifier.slotOf(stack) == slot) {
            applyArmor(event, stack, slot);
        }
    }

    private static void applyWeapon(
            ItemAttributeModifierEvent event,
            ItemStack stack,
            EquipmentSlot slot
    ) {
        // Bows and armor pieces are excluded here, so only other main-hand items get the quality
        // damage bonus and the weapon affixes.
        if (BowClassifier.isBow(stack) || ArmorClassifier.isArmor(stack)) {
            return;
        }

        Quality quality = EquipmentAffixes.quality(stack);
        // A damage bonus of zero or less adds no modifier at all.
        if (quality.damageBonus() > 0) {
            event.addModifier(Attributes.f_22281_, modifier(
                    slot,
                    "quality",
                    quality.damageBonus(),
                    AttributeModifier.Operation.ADDITION
            ));
        }

        AffixType sharp = EquipmentAffixes.typeOf(stack, AffixFamily.SHARP);
        if (sharp != null) {
            // The multiplication binds before the conditional. An ascended type gives a flat 1.0;
            // otherwise the amount is 0.2 per level, so level 2 gives 0.4. It is applied as a
            // total multiplier on the same attribute the quality damage bonus adds to.
            double amount = sharp.isAscended() ? 1.0D : 0.2D * EquipmentAffixes.normalLevel(stack, AffixFamily.SHARP);
            event.addModifier(Attributes.f_22281_, modifier(
                    slot,
                    "sharp",
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        AffixType nimble = EquipmentAffixes.typeOf(stack, AffixFamily.NIMBLE);
        if (nimble != null) {
            // An ascended type gives 3.0; otherwise the amount is 0.5 per level, so level 3 gives
            // 1.5, applied as a total multiplier.
            double amount = nimble.isAscended() ? 3.0D : 0.5D * EquipmentAffixes.normalLevel(stack, AffixFamily.NIMBLE);
            event.addModifier(Attributes.f_22283_, modifier(
                    slot,
                    "nimble",
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        AffixType reach = EquipmentAffixes.typeOf(stack, AffixFamily.REACH);
        if (reach != null) {
            // The same amount goes to both entity and block reach, for example 1.0 at level 2 or
            // 4.0 when ascended. The two keys differ, so each modifier gets its own id.
            double amount = reach.isAscended() ? 4.0D : 0.5D * EquipmentAffixes.normalLevel(stack, AffixFamily.REACH);
            event.addModifier(ForgeMod.ENTITY_REACH.get(), modifier(
                    slot,
                    "reach_entity",
                    amount,
                    AttributeModifier.Operation.ADDITION
            ));
            event.addModifier(ForgeMod.BLOCK_REACH.get(), modifier(
                    slot,
                    "reach_block",
                    amount,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    private static void applyArmor(
            ItemAttributeModifierEvent event,
            ItemStack stack,
            EquipmentSlot slot
    ) {
        Quality quality = EquipmentAffixes.quality(stack);
        // Armor and toughness quality bonuses are checked separately, so a quality can add one
        // without the other.
        if (quality.armorBonus() > 0) {
            event.addModifier(Attributes.f_22284_, modifier(
                    slot,
                    "quality_armor",
                    quality.armorBonus(),
                    AttributeModifier.Operation.ADDITION
            ));
        }
        if (quality.toughnessBonus() > 0) {
            event.addModifier(Attributes.f_22285_, modifier(
                    slot,
                    "quality_toughness",
                    quality.toughnessBonus(),
                    AttributeModifier.Operation.ADDITION
            ));
        }

        AffixType nourish = EquipmentAffixes.typeOf(stack, AffixFamily.NOURISH);
        if (nourish != null) {
            // An ascended type adds a flat 10.0; otherwise the amount is 2.0 per level, so level 3
            // adds 6.0.
            double amount = nourish.isAscended() ? 10.0D : 2.0D * EquipmentAffixes.normalLevel(stack, AffixFamily.NOURISH);
            event.addModifier(Attributes.f_22276_, modifier(
                    slot,
                    "nourish",
                    amount,
                    AttributeModifier.Operation.ADDITION
            ));
        }

        AffixType speed = EquipmentAffixes.typeOf(stack, AffixFamily.SPEED);
        if (speed != null) {
            // An ascended type gives 2.0; otherwise the amount is 0.2 per level, so level 2 gives
            // 0.4, applied as a total multiplier.
            double amount = speed.isAscended() ? 2.0D : 0.2D * EquipmentAffixes.normalLevel(stack, AffixFamily.SPEED);
            event.addModifier(Attributes.f_22279_, modifier(
                    slot,
                    "speed",
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    // Derives a stable modifier UUID from the slot and key so repeated events reuse the same id.
    private static AttributeModifier modifier(
            EquipmentSlot slot,
            String key,
            double amount,
            AttributeModifier.Operation operation
    ) {
        // The name has the form jalratia_affixes:<slot name>/<key>. It serves as the modifier's
        // name and as the input to a name-based (MD5) UUID, so changing the prefix, a key or the
        // slot naming changes the id.
        String name = "jalratia_affixes:" + slot.m_20751_() + "/" + key;
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        return new AttributeModifier(id, name, amount, operation);
    }
}
