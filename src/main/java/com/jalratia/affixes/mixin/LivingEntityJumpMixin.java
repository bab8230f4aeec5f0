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
 * The jump affix on leggings adds to the vanilla jump power by level; the ascended leap form gives the
 * largest bonus.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityJumpMixin {

    /**
     * Flat amounts added to the vanilla jump power, one for each normal level and one for the
     * ascended leap form; each name gives the extra jump height in blocks (0.5, 1.0, 1.5, 3.0).
     */
    private static final float JUMP_0_5 = 0.0873f;
    private static final float JUMP_1_0 = 0.1631f;
    private static final float JUMP_1_5 = 0.2315f;
    private static final float JUMP_3_0 = 0.4108f;

    /**
     * Injected at RETURN, so the bonus is added to the final vanilla value, including other
     * modifiers already applied.
     */
    @Inject(method = "getJumpPower", at = @At("RETURN"), cancellable = true)
    private void jalratia$extraJumpPower(CallbackInfoReturnable<Float> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        ItemStack leggings = self.m_6844_(EquipmentSlot.LEGS);
        if (!EquipmentAffixes.isIdentified(leggings)) return;

        AffixType type = EquipmentAffixes.typeOf(leggings, AffixFamily.JUMP);
        if (type == null) return;

        float jump;
        if (type == AffixType.LEAP) {
            jump = JUMP_3_0;
        } else {
            jump = switch (EquipmentAffixes.normalLevel(leggings, AffixFamily.JUMP)) {
                case 1 -> JUMP_0_5;
                case 2 -> JUMP_1_0;
                case 3 -> JUMP_1_5;
                // Any level outside 1 to 3 adds nothing, and the return value is left as it is.
                default -> 0.0f;
            };
        }
        if (jump != 0.0f) {
            cir.setReturnValue(cir.getReturnValueF() + jump);
        }
    }
}
