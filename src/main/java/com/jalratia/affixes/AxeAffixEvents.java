/*
 * Adds two melee axe passives on the server. Both need an identified axe with a DECAPITATE affix
 * in the attacker's main hand, and the hit must come straight from the attacker. onLivingDamage
 * may turn a hit the target would survive into an overkill hit, with odds rising as the target's
 * remaining health falls. canExecute keeps bosses out of executions, and players too unless the
 * config allows them. onLivingDeath rolls to drop the victim's head, which headFor picks.
 */
package com.jalratia.affixes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Axe passives: execution of wounded targets and head drops on kill. Damage dealt while
 * {@link ArmorAffixEvents#REFLECTING} is set is ignored.
 */
@Mod.EventBusSubscriber(modid = JalratiaAffixes.MODID)
public final class AxeAffixEvents {

    /**
     * Odds per normal DECAPITATE level, used both as the execute base and as the head-drop chance;
     * level 3 gives 0.30.
     */
    private static final float CHANCE_PER_LEVEL = 0.10f;
    private static final float ASCENDED_EXECUTE_BASE = 0.60f;
    /**
     * An execution sets the damage to max health times this plus 1000, far past any remaining
     * health; 20 max health gives 2280.
     */
    private static final float EXECUTE_DAMAGE_FACTOR = 64f;

    private AxeAffixEvents() {
    }

    /** A non-lethal melee hit may become an execution, more likely the lower the health left after it. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Hits dealt while the armor reflection flag is up are skipped, so reflected damage can
        // never execute.
        if (target.m_9236_().f_46443_ || ArmorAffixEvents.REFLECTING) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) return;
        // The direct entity must be the attacker itself, which rules out projectiles and other
        // indirect damage.
        if (event.getSource().m_7640_() != attacker) return;

        ItemStack axe = attacker.m_21205_();
        if (!AxeClassifier.isAxe(axe) || !EquipmentAffixes.isIdentified(axe)) return;
        AffixType type = EquipmentAffixes.typeOf(axe, AffixFamily.DECAPITATE);
        if (type == null || !canExecute(target)) return;

        float remaining = target.m_21223_() - event.getAmount();
        // Hits that already kill are left alone; only a target that would survive can be executed.
        if (remaining <= 0f) {
            return;
        }

        float maxHealth = target.m_21233_();
        // Guards the division below against a zero max health.
        if (maxHealth <= 0f) {
            return;
        }

        // Remaining health as a fraction of max, capped at 1 for entities above their max.
        float health = Math.min(1f, remaining / maxHealth);
        float base = type.isAscended() ? ASCENDED_EXECUTE_BASE
                : CHANCE_PER_LEVEL * EquipmentAffixes.normalLevel(axe, AffixFamily.DECAPITATE);
        // Example: normal level 3 gives a base of 0.30. A target with 20 max health and 10 left
        // takes 5 and keeps 5, a fraction of 0.25, so the chance is 0.30 × 0.75 = 0.225. A target
        // at full health after the hit cannot be executed.
        if (target.m_217043_().m_188501_() < base * (1f - health)) {
            event.setAmount(maxHealth * EXECUTE_DAMAGE_FACTOR + 1000f);
        }
    }

    private static boolean canExecute(LivingEntity target) {
        if (target.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) {
            return false;
        }

        return !(target instanceof Player) || ModConfig.DECAPITATION_AFFECTS_PLAYERS.get();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || event.getSource().m_7640_() != attacker) return;

        ItemStack axe = attacker.m_21205_();
        if (!AxeClassifier.isAxe(axe) || !EquipmentAffixes.isIdentified(axe)) return;
        AffixType type = EquipmentAffixes.typeOf(axe, AffixFamily.DECAPITATE);
        if (type == null) return;

        ItemStack head = headFor(target);
        // An empty stack means this victim has no head to give, so nothing is rolled.
        if (head.m_41619_()) return;

        // An ascended affix always drops the head; normal levels give 10% each, so level 10 or
        // higher also always drops it.
        float chance = type.isAscended() ? 1f
                : CHANCE_PER_LEVEL * EquipmentAffixes.normalLevel(axe, AffixFamily.DECAPITATE);
        if (target.m_217043_().m_188501_() < chance) {
            target.m_19983_(head);
            // Only player attackers fire the DECAPITATE trigger.
            if (attacker instanceof ServerPlayer player) {
                ModTriggers.trigger(player, ModTriggers.DECAPITATE);
            }
        }
    }

    /**
     * The head matching a killed entity: a player's skull or the mob's vanilla head. Mobs without a
     * vanilla head give nothing.
     */
    private static ItemStack headFor(LivingEntity target) {
        // The skull stores the victim's game profile under SkullOwner, so it belongs to that
        // player.
        if (target instanceof ServerPlayer player) {
            if (!ModConfig.DECAPITATION_AFFECTS_PLAYERS.get()) {
                return ItemStack.f_41583_;
            }

            ItemStack skull = new ItemStack(Items.f_42680_);
            CompoundTag owner = new CompoundTag();
            NbtUtils.m_129230_(owner, player.m_36316_());
            skull.m_41784_().m_128365_("SkullOwner", owner);
            return skull;
        }
        EntityType<?> type = target.m_6095_();
        // Stays null for any entity type not listed below, which yields an empty stack.
        Item head = null;
        // Several entity types map to the same head item.
        if (type == EntityType.f_20501_ || type == EntityType.f_20458_ || type == EntityType.f_20562_) {
            head = Items.f_42681_;
        } else if (type == EntityType.f_20524_ || type == EntityType.f_20481_) {
            head = Items.f_42678_;
        } else if (type == EntityType.f_20558_) {
            head = Items.f_42682_;
        } else if (type == EntityType.f_20497_) {
            head = Items.f_42679_;
        } else if (type == EntityType.f_20511_) {
            head = Items.f_260451_;
        } else if (type == EntityType.f_20565_) {
            head = Items.f_42683_;
        }
        return head == null ? ItemStack.f_41583_ : new ItemStack(head);
    }
}
