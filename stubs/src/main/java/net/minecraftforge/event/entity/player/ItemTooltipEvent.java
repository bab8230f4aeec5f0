// Stand-in for Forge's ItemTooltipEvent: the tooltip lines of a stack, open to additions.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack stack;
    private final List<Component> toolTip;

    /**
     * The flags argument is dropped here; Forge keeps it for getFlags.
     */
    public ItemTooltipEvent(ItemStack stack, Player player, List<Component> toolTip, TooltipFlag flags) {
        super(player);
        this.stack = stack;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() { return stack; }

    public List<Component> getToolTip() { return toolTip; }
}
