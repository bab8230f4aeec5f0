package com.jalratia.affixes.mixin;

import com.jalratia.affixes.BowAffixEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Quick-draw shortens the 20-tick divisor used for the first-person bow pull animation by the affix bonus
 * of the item in use, never going below 1.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    /**
     * Replaces every 20.0F float constant in renderArmWithItem, so each use of that literal in the
     * method gets the shortened divisor.
     */
    @ModifyConstant(method = "renderArmWithItem", constant = @Constant(floatValue = 20.0F))
    private float jalratia$quickDrawDivisor(float original) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return original;
        int bonus = BowAffixEvents.quickBonus(player.m_21211_());
        if (bonus <= 0) return original;
        // For example, a bonus of 4 turns 20 into 16, so the pull animation finishes sooner; a
        // bonus of 25 is clamped to 1, which keeps the divisor positive.
        return Math.max(1.0f, original - bonus);
    }
}
