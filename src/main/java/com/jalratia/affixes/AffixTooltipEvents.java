/*
 * Appends quality and affix lines to the tooltip of an identified stack. The first line is gray
 * and holds the quality name in that quality's own color. Then each affix entry gets one line, in
 * the order entries() returns: ascended affixes are dark purple with the ascended suffix, and
 * normal ones are green with a level numeral.
 */
package com.jalratia.affixes;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds the quality header and affix lines to item tooltips (unidentified items show nothing). */
@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class AffixTooltipEvents {

    private AffixTooltipEvents() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!EquipmentAffixes.isIdentified(stack)) return;

        Quality quality = EquipmentAffixes.quality(stack);
        event.getToolTip().add(Component.m_237110_("tooltip.jalratia_affixes.quality",
                Component.m_237115_(quality.translationKey()).m_130940_(quality.color()))
                .m_130940_(ChatFormatting.GRAY));

        for (EquipmentAffixes.Entry entry : EquipmentAffixes.entries(stack)) {
            ChatFormatting color = entry.type().isAscended() ? ChatFormatting.DARK_PURPLE : ChatFormatting.GREEN;
            MutableComponent line = Component.m_237115_(entry.type().translationKey());
            if (entry.type().isAscended()) {
                line.m_7220_(Component.m_237115_("tooltip.jalratia_affixes.ascended"));
            } else {
                line.m_7220_(Component.m_237113_(" " + roman(entry.level())));
            }
            event.getToolTip().add(line.m_130940_(color));
        }
    }

    /**
     * Levels 1 to 3 become numerals; any other value, such as 4 or 0, prints as plain digits.
     */
    private static String roman(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> Integer.toString(level);
        };
    }
}
