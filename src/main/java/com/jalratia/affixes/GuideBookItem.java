/*
 * Right-clicking the book opens the guide screen on the client only, leaving the stack untouched.
 * Separately, the tooltip code checks the loaded mod list each time the tooltip is built and adds
 * a notice only when Patchouli is absent.
 */
package com.jalratia.affixes;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Right-clicking the guide book opens the affix guide on the client; the item is not
 * consumed. When Patchouli is not installed, the tooltip shows a gray explanation line.
 */
public final class GuideBookItem extends Item {
    public GuideBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.f_46443_) {
            // The supplier-of-runnable form keeps the client-only guide class from being loaded on
            // a dedicated server.
            net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                net.minecraftforge.api.distmarker.Dist.CLIENT, () -> com.jalratia.affixes.client.ClientGuide::open);
        }

        // The same stack is returned with the client-side flag, so both sides report handling the
        // click without using up the book.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // When Patchouli is loaded, nothing is added to the tooltip.
        if (!net.minecraftforge.fml.ModList.get().isLoaded("patchouli")) {
            tooltip.add(Component.m_237115_("tooltip.jalratia_affixes.guide.requires_patchouli")
                .m_130940_(net.minecraft.ChatFormatting.GRAY));
        }
    }
}
