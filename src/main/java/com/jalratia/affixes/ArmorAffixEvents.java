/*
 * Server-side armor affix handlers. On hurt, reductions from each identified armor piece multiply
 * the amount, leap leggings zero fall damage, and each legendary piece gets a dodge roll; a zeroed
 * hit is canceled. On damage, a chest reflect affix sends part of the final amount back to the
 * attacker, with the REFLECTING flag held around that call, and the cut bonus in AffixEvents also
 * reads that flag.
 */
package com.jalratia.affixes;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Armor affix behavior: wearer-side damage reduction, legendary dodge,
 * leap fall immunity, and reflection.
 */
@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class ArmorAffixEvents {

    private ArmorAffixEvents() {
    }

    /** Guard against reflection re-entering its own reflected damage event. */
    public static boolean REFLECTING = false;

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Wearer-side reductions run at HIGHEST priority on LivingHurt; a hit
     * reduced to nothing cancels the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity wearer = event.getEntity();
        if (wearer.m_9236_().f_46443_) return;
        float amount = event.getAmount();

        int legendaryPieces = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = wearer.m_6844_(slot);
            if (!EquipmentAffixes.isIdentified(stack)) continue;

            AffixType shelter = EquipmentAffixes.typeOf(stack, AffixFamily.SHELTER);
            if (shelter == AffixType.SHELTER) {
                // Reductions stack multiplicatively: two shelter III pieces turn 10 into 10 × 0.6
                // × 0.6 = 3.6.
                amount *= 1.0f - shelterReduction(EquipmentAffixes.normalLevel(stack, AffixFamily.SHELTER));
            } else if (shelter == AffixType.DIVINE) {
                amount *= 0.6f;
            }
            if (EquipmentAffixes.quality(stack) == Quality.LEGENDARY) legendaryPieces++;
        }

        // Leap: negates fall damage.
        if (event.getSource().m_269533_(DamageTypeTags.f_268549_)
                && EquipmentAffixes.typeOf(wearer.m_6844_(EquipmentSlot.LEGS), AffixFamily.JUMP)
                == AffixType.LEAP) {
            // Set after the reductions; with zero left, the dodge loop never runs and the hit is
            // canceled.
            amount = 0;
        }

        // Each legendary piece adds a 30% dodge roll (applied independently).
        for (int i = 0; i < legendaryPieces && amount > 0; i++) {
            // Rolls stop at the first dodge; with four legendary pieces, the chance of at least
            // one dodge is 1 − 0.7⁴ ≈ 0.76.
            if (wearer.m_217043_().m_188501_() < 0.30f) amount = 0;
        }

        event.setAmount(amount);
        if (amount <= 0) event.setCanceled(true);
    }

    /** Reflect/retaliation: return part of the damage to the attacker as thorns damage. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity wearer = event.getEntity();
        // While a reflected hit is being dealt, this flag stops it from reflecting again, as would
        // happen between two reflect wearers.
        if (wearer.m_9236_().f_46443_ || REFLECTING || event.getAmount() <= 0) return;
        ItemStack chest = wearer.m_6844_(EquipmentSlot.CHEST);
        AffixType reflect = EquipmentAffixes.typeOf(chest, AffixFamily.REFLECT);
        if (reflect == null) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == wearer) return;

        // Reflect II gives 0.8, so 5 damage returns 4; retaliation doubles, so 5 returns 10.
        double ratio = reflect == AffixType.RETALIATION
                ? 2.0
                : 0.4 * EquipmentAffixes.normalLevel(chest, AffixFamily.REFLECT);
        float reflected = (float) (event.getAmount() * ratio);
        if (reflected <= 0) return;

        // The finally block clears the flag even if the hurt call throws; otherwise later hits
        // would never reflect.
        REFLECTING = true;
        try {
            attacker.m_6469_(wearer.m_269291_().m_269374_(wearer), reflected);
        } finally {
            REFLECTING = false;
        }
    }

    /**
     * Levels outside 1 to 3 give no reduction.
     */
    private static float shelterReduction(int level) {
        return switch (level) {
            case 1 -> 0.1f;
            case 2 -> 0.2f;
            case 3 -> 0.4f;
            default -> 0f;
        };
    }
}
