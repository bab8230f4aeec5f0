// Stand-in for Minecraft's BowItem: drawn while used, released into an arrow.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }

    @Override public int getUseDuration(ItemStack stack) { return 72000; }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, player.m_21120_(hand));
    }

    /** Releases the bow: Forge's ArrowLooseEvent may change the charge; the arrow joins the level. */
    @Override public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ArrowLooseEvent event = new ArrowLooseEvent(player, stack, getUseDuration(stack) - timeLeft);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        float power = getPowerForTime(event.getCharge());
        if (power < 0.1F || level.f_46443_) return;
        // Unlike Minecraft, this needs and uses no arrows, leaves the bow undamaged and never
        // marks a full draw as critical, and shoot fires straight along +z instead of along the
        // look direction with spread.
        AbstractArrow arrow = shoot((ServerLevel) level, player, power * 3.0F);
        arrow.f_36705_ = player.m_150110_().f_35937_ ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
        level.m_7967_(arrow);
    }

    /** A fresh arrow owned by the shooter, flying along its look direction (+z) at this speed. */
    public static AbstractArrow shoot(ServerLevel level, LivingEntity shooter, float velocity) {
        AbstractArrow arrow = EntityType.ARROW.m_20615_(level);
        arrow.setOwner(shooter);
        arrow.setPos(shooter.getX(), shooter.getY() + 1.5, shooter.getZ());
        arrow.m_20256_(new net.minecraft.world.phys.Vec3(0, 0, velocity));
        return arrow;
    }

    public static float getPowerForTime(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
