package com.jalratia.affixes.mixin;

import com.jalratia.affixes.EquipmentAffixes;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives identified equipment a chance to skip a durability loss before it is applied.
 * <p>
 * Only runs on the server side.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackDurabilityMixin {

    /**
     * Cancelling at HEAD skips the whole durability loss for this call, whatever amount was
     * requested.
     */
    @Inject(method = "hurtAndBreak", at = @At("HEAD"), cancellable = true)
    private void jalratia$spareDurability(int amount, LivingEntity entity,
                                          Consumer<LivingEntity> onBroken, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;
        if (entity == null || entity.m_9236_().f_46443_) return;          // server logic only
        if (entity instanceof Player p && p.m_150110_().f_35937_) return; // creative players are left to vanilla
        if (!EquipmentAffixes.isIdentified(self)) return;
        double lossChance = EquipmentAffixes.durabilityLossChance(self);  // chance that this hit costs durability
        if (lossChance >= 1.0) return;                              // always loses durability
        // With a chance of 0.75, a roll of 0.75 or more (about a quarter of calls) cancels the
        // loss; a chance of 0 or less cancels every call.
        if (entity.m_217043_().m_188500_() >= lossChance) {
            ci.cancel();  // roll missed: this hit costs no durability
        }
    }
}
