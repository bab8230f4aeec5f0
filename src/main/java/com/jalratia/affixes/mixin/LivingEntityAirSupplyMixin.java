package com.jalratia.affixes.mixin;

import com.jalratia.affixes.AffixFamily;
import com.jalratia.affixes.AffixType;
import com.jalratia.affixes.EquipmentAffixes;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A fish-breath helmet slows air loss underwater; its ascended aqua-lungs form stops air loss entirely.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityAirSupplyMixin {

    /**
     * Returning the unchanged supply cancels this tick's decrease; otherwise vanilla lowers the
     * air as usual.
     */
    @Inject(method = "decreaseAirSupply", at = @At("HEAD"), cancellable = true)
    private void jalratia$spareAir(int airSupply, CallbackInfoReturnable<Integer> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        ItemStack helmet = self.m_6844_(EquipmentSlot.HEAD);
        if (!EquipmentAffixes.isIdentified(helmet)) return;

        AffixType type = EquipmentAffixes.typeOf(helmet, AffixFamily.FISH_BREATH);
        if (type == AffixType.AQUA_LUNGS) {  // ascended form: no air loss
            cirSetUnchanged(cir, airSupply);
            return;
        }
        if (type != AffixType.FISH_BREATH) return;

        int lvl = EquipmentAffixes.normalLevel(helmet, AffixFamily.FISH_BREATH);
        if (lvl <= 0) return;
        // Level 1/2/3 -> air is only lost once every 2/4/8 ticks.
        if (Math.floorMod(self.f_19797_, 1 << lvl) != 0) {
            cirSetUnchanged(cir, airSupply);  // skip this tick's air loss
        }
    }

    private static void cirSetUnchanged(CallbackInfoReturnable<Integer> cir, int airSupply) {
        cir.setReturnValue(airSupply);
    }
}
