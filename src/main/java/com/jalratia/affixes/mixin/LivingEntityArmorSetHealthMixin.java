package com.jalratia.affixes.mixin;

import com.jalratia.affixes.AffixFamily;
import com.jalratia.affixes.AffixType;
import com.jalratia.affixes.EquipmentAffixes;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each identified armor piece with the divine shelter affix halves any health loss. The reduction is applied
 * where health is written, so it covers every source of health loss on the server.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityArmorSetHealthMixin {

    /** Armor slots checked for the divine shelter affix. */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** Set while writing the reduced health, so the nested setHealth call passes through unchanged. */
    @Unique
    private boolean jalratia$writingReducedHealth;

    /**
     * Any call that lowers health is softened, whatever its source, because the check works on the
     * value written rather than on a damage event.
     */
    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void jalratia$reduceHealthLoss(float amount, CallbackInfo ci) {
        // The nested m_21153_ call below re-enters this method; the flag lets it write the
        // adjusted value instead of reducing it again.
        if (jalratia$writingReducedHealth) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.m_9236_() == null || self.m_9236_().f_46443_) return;

        float current = self.m_21223_();
        if (current <= 0.0F) return;
        if (amount >= current) return;  // not a health loss
        // Writes at or above max health are passed through unchanged.
        if (amount >= self.m_21233_()) return;

        int count = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack piece = self.m_6844_(slot);
            if (EquipmentAffixes.isIdentified(piece)
                    && EquipmentAffixes.typeOf(piece, AffixFamily.SHELTER) == AffixType.DIVINE) {
                count++;
            }
        }
        if (count == 0) return;

        // Each piece halves the loss again: 2 pieces give 0.25. From 20 health with a target of 8,
        // the loss of 12 becomes 3, so 17 is written.
        double factor = Math.pow(0.5, count);
        // The result is capped at max health and never goes below the target; a target below zero
        // keeps its overkill, so a big enough hit still kills.
        float adjusted = (float) Math.min(self.m_21233_(), current - (current - amount) * factor);
        if (adjusted >= current) return; // nothing left to lose

        // Reset in finally so an exception inside the write can't leave the flag stuck and turn
        // the reduction off for this entity.
        jalratia$writingReducedHealth = true;
        try {
            self.m_21153_(adjusted);
        } finally {
            jalratia$writingReducedHealth = false;
        }
        ci.cancel(); // the reduced health has already been written
    }
}
