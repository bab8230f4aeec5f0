package com.jalratia.affixes.mixin;

import com.jalratia.affixes.client.ClientBlueFire;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the soul-fire flame instead of the vanilla flame on entities burning with blue fire.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * Runs at HEAD and cancels only for blue-burning entities, after drawing their blue flame; all
     * others fall through to the vanilla flame.
     */
    @Inject(method = "renderFlame", at = @At("HEAD"), cancellable = true)
    private void jalratia$renderBlueFlame(PoseStack poseStack, MultiBufferSource buffer, Entity entity,
                                          CallbackInfo ci) {
        // The check runs before anything is drawn, so an entity that isn't burning blue leaves
        // this method with nothing rendered and the vanilla flame goes ahead untouched.
        if (ClientBlueFire.isBlue(entity)) {
            ClientBlueFire.renderBlueFlame(poseStack, buffer, entity);
            // Cancelling only after the blue flame is drawn skips the vanilla flame; without it
            // both flames would render on the same entity.
            ci.cancel();
        }
    }
}
