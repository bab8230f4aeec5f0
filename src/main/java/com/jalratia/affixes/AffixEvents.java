package com.jalratia.affixes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the periodic mechanics:
 * - identification pass (every 10 ticks): random quality on first sight.
 * - identified items fire their achievement triggers.
 * - legendary upkeep (every 20 ticks): self-repair, or healing while held.
 */
@Mod.EventBusSubscriber(modid = "jalratia_affixes")
public final class AffixEvents {

    private AffixEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so each tick's identification and upkeep happen once, not once
        // per phase.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Only the server side mutates stacks; the client world and spectators are skipped.
        if (player.m_9236_().f_46443_ || player.m_5833_()) return;

        // At multiples of 20 both passes run in the same tick, identification first, so a stack
        // identified as legendary gets upkeep in that same tick.
        if (player.f_19797_ % 10 == 0) identifyPass(player);
        if (player.f_19797_ % 20 == 0) legendaryPass(player);
    }

    /** Identify carried and worn affixable items; fire achievements on discovery. */
    private static void identifyPass(Player player) {
        Inventory inv = player.m_150109_();
        boolean anyChanged = false;
        // Non-short-circuit |= makes every stack get processed even after one has already reported
        // a change.
        for (ItemStack stack : inv.f_35974_) anyChanged |= process(stack, player);
        for (ItemStack stack : inv.f_35975_) anyChanged |= process(stack, player);
        for (ItemStack stack : inv.f_35976_) anyChanged |= process(stack, player);
        // A single container sync per pass, only when some stack was modified, rather than one per
        // stack.
        if (anyChanged) player.f_36095_.m_38946_();
    }

    private static boolean process(ItemStack stack, Player player) {
        if (stack.m_41619_() || !EquipmentClassifier.isAffixable(stack)) return false;
        if (EquipmentAffixes.isIdentified(stack)) {
            // Already known: fire triggers for any qualifying affixes (idempotent).
            if (player instanceof ServerPlayer sp) {
                triggerProgress(sp, stack);
            }
            // The styleName result is returned as the change flag, so an already identified stack
            // triggers a sync only when that call reports a change.
            return EquipmentAffixes.styleName(stack);
        }
        EquipmentAffixes.identify(stack, player.m_217043_());
        // identify may leave the stack unidentified; in that case nothing changed and no trigger
        // fires.
        if (!EquipmentAffixes.isIdentified(stack)) return false;
        if (player instanceof ServerPlayer sp) {
            ModTriggers.trigger(sp, ModTriggers.IDENTIFIED);
        }
        return true;
    }

    private static void triggerProgress(ServerPlayer sp, ItemStack stack) {
        // Quality milestones.
        Quality q = EquipmentAffixes.quality(stack);
        // Relies on Quality's declaration order: every constant at or after EXCELLENT counts, so
        // LEGENDARY also fires "excellent".
        if (q.ordinal() >= Quality.EXCELLENT.ordinal()) ModTriggers.trigger(sp, ModTriggers.EXCELLENT);
        if (q == Quality.LEGENDARY) ModTriggers.trigger(sp, ModTriggers.LEGENDARY);

        // First ascension: any ascended affix present.
        for (EquipmentAffixes.Entry e : EquipmentAffixes.entries(stack)) {
            if (e.type().isAscended()) {
                ModTriggers.trigger(sp, ModTriggers.ASCENDED);
                // One ascended affix is enough; the trigger fires at most once per stack per pass.
                break;
            }
        }
    }

    /**
     * Legendary upkeep: damaged legendary weapons/bows repair themselves;
     * undamaged ones heal the holder when in main or off hand.
     */
    private static void legendaryPass(Player player) {
        Inventory inv = player.m_150109_();
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        boolean changed = false;
        // Hand matching uses reference equality, so only the exact held stack objects count as in
        // hand, not equal copies.
        for (ItemStack stack : inv.f_35974_) changed |= upkeep(stack, player, stack == mainHand || stack == offHand);
        for (ItemStack stack : inv.f_35976_) changed |= upkeep(stack, player, stack == mainHand || stack == offHand);
        if (changed) player.f_36095_.m_38946_();
    }

    private static boolean upkeep(ItemStack stack, LivingEntity entity, boolean inHand) {
        if (stack.m_41619_() || !EquipmentAffixes.isIdentified(stack)) return false;
        if (!(WeaponClassifier.isMeleeWeapon(stack) || BowClassifier.isBow(stack))) return false;
        if (EquipmentAffixes.quality(stack) != Quality.LEGENDARY) return false;
        // Undamageable items are treated as damage 0, so they never repair and always fall through
        // to healing.
        int damage = stack.m_41763_() ? stack.m_41773_() : 0;
        if (damage > 0) {
            // Repairs 20 durability per upkeep, clamped at 0; for example damage 13 becomes 0 and
            // damage 50 becomes 30.
            stack.m_41721_(Math.max(0, damage - 20));
            // A repair tick returns true for a sync and skips healing; healing starts only once
            // damage reaches 0.
            return true;
        }
        if (inHand) {
            entity.m_5634_(1.0f);
        }
        // Healing changes no stack, so it never asks for a sync.
        return false;
    }

    // ----- cut: bonus damage based on the raw hit -----

    /** Record the raw damage of a cut hit before mitigation. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (isCutHit(event.getSource())) {
            // LOWEST priority records the amount after other attack handlers have adjusted it, but
            // before armor mitigation.
            RawDamage.record(event.getEntity(), event.getSource(), event.getAmount());
        }
    }

    /** After mitigation, add 50% of the captured raw amount (or of the final amount if none was recorded). */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!isCutHit(event.getSource())) return;
        // Consumed before the zero-amount check, so a fully absorbed hit does not leave a stale
        // record behind.
        float raw = RawDamage.consume(event.getEntity(), event.getSource());
        if (event.getAmount() <= 0) return; // nothing got through → no bonus
        // Example: a raw hit of 10 mitigated to 4 ends as 4 + 10 × 0.5 = 9; with no record, 4 ends
        // as 6.
        float base = raw > 0 ? raw : event.getAmount();
        event.setAmount(event.getAmount() + base * 0.5f);
    }

    private static boolean isCutHit(DamageSource source) {
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return false;
        // Only direct hits count, where the attacker is also the direct entity; projectiles and
        // reflected thorns damage are excluded.
        if (source.m_7640_() != attacker || ArmorAffixEvents.REFLECTING) return false;
        return EquipmentAffixes.typeOf(attacker.m_21205_(), AffixFamily.SHARP) == AffixType.CUT;
    }

    /** Non-player mobs: legendary upkeep on held items every 20 ticks. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player || entity.m_9236_().f_46443_) return;
        // Mobs always count both hands as held, and dead entities get no upkeep.
        if (!entity.m_21224_() && entity.f_19797_ % 20 == 0) {
            upkeep(entity.m_21205_(), entity, true);
            upkeep(entity.m_21206_(), entity, true);
        }
    }

    // ----- loot drops: boss ascended orb, blue fire, normal orb -----

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        if (entity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                && ModConfig.BOSS_ASCENDED_ORB_GUARANTEED.get()) {
            entity.m_19983_(new ItemStack(ModItems.ASCENDED_ORB.get()));
            // With the config on, bosses drop only the orb and skip the blue fire and normal orb
            // branches.
            return;
        }

        if (BlueFire.isBlueFire(entity)) {
            if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
                ModTriggers.trigger(sp, ModTriggers.BLUE_FIRE_KILL);
            }
            BlueFireEvents.dropLoot(entity, event.getSource());
            // Blue fire mobs use their own loot and never roll the normal orb.
            return;
        }

        // Regular hostile mob: configured chance for a normal orb.
        if (entity instanceof Enemy
                && entity.m_217043_().m_188500_() < ModConfig.NORMAL_ORB_CHANCE.get()) {
            entity.m_19983_(new ItemStack(ModItems.NORMAL_ORB.get()));
        }
    }
}
