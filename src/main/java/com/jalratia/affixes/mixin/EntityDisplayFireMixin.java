package com.jalratia.affixes.mixin;

import com.jalratia.affixes.client.ClientBlueFire;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shows the fire animation for entities burning with blue fire, even when vanilla fire state would not,
 * except for spectators.
 */
@Mixin(Entity.class)
public abstract class EntityDisplayFireMixin {

    /**
     * Runs at HEAD and only overrides the result for blue-burning entities; all others fall
     * through to the vanilla logic.
     */
    @Inject(method = "displayFireAnimation", at = @At("HEAD"), cancellable = true)
    private void jalratia$displayBlueFireAnimation(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        if (ClientBlueFire.isBlue(self)) {
            // Spectators never show the animation, even while burning blue.
            cir.setReturnValue(!self.m_5833_());
        }
    }
}
