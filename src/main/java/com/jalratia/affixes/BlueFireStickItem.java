/*
 * Item that switches a mob's Blue Fire status when used on it, then broadcasts the new state and
 * tells the user on the action bar whether it is now on or off.
 */
package com.jalratia.affixes;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Using it on a mob toggles that mob's Blue Fire status.
 */
public final class BlueFireStickItem extends Item {

    public BlueFireStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                     LivingEntity target, InteractionHand hand) {
        // Non-mob targets pass, so other interactions can still run.
        if (!(target instanceof Mob)) return InteractionResult.PASS;
        // The client reports success without changing anything; only the server does the toggle.
        if (player.m_9236_().m_5776_()) return InteractionResult.SUCCESS;

        boolean on = BlueFire.toggle(target);
        ModNetwork.broadcastBlueFire(target);
        player.m_5661_(Component.m_237110_(
                on ? "message.jalratia_affixes.blue_fire.on" : "message.jalratia_affixes.blue_fire.off",
                target.m_5446_()), true);
        return InteractionResult.SUCCESS;
    }
}
