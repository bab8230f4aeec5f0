// Stand-in for ItemInHandRenderer: the first-person hand pass, here only the bow draw fraction it computes.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public float lastBowPull;

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource buffer, AbstractClientPlayer player, int light) {
        m_109371_(player, partialTicks, 0, InteractionHand.MAIN_HAND, 0, player.m_21120_(InteractionHand.MAIN_HAND), 0, poseStack, buffer, light);
    }

    /** renderArmWithItem */
    private void m_109371_(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
                           ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Raw draw ticks over 20, without the one-tick offset, easing curve and clamp Minecraft
        // applies.
        lastBowPull = (stack.m_41779_() - player.m_21212_() + partialTicks) / 20.0F;
    }
}
