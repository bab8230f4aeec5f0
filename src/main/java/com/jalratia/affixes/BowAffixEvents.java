/*
 * Applies bow affixes on the server as arrows are loosed and spawned. onArrowLoose adds Quick
 * charge. onArrowJoinLevel reads the identified bow the owner holds, raises damage and pierce,
 * flags Army Breaker arrows and fans out multishot copies. onLivingAttack and onLivingDamage work
 * as a pair through RawDamage: the first records a flagged arrow's amount before armor, and the
 * second consumes that record to add half of it. spawningExtras stops the join handler from
 * treating copies as new shots.
 */
package com.jalratia.affixes;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bow passives: extra charge on loose, arrow damage and pierce, Army Breaker bonus damage and
 * multishot copies.
 */
@Mod.EventBusSubscriber(modid = JalratiaAffixes.MODID)
public final class BowAffixEvents {

    /** Persistent-data flag marking arrows shot from an Army Breaker bow. */
    private static final String ARMY_BREAKER_TAG = "JalratiaArmyBreakerArrow";
    /**
     * Degrees between successive rings of the multishot fan.
     */
    private static final double MULTISHOT_ANGLE_STEP = 7.5d;
    /**
     * The largest value a byte holds, and pierce level is stored as a byte; capping at it keeps
     * the cast from wrapping.
     */
    private static final int IMPALE_PIERCE = 127;

    /** Set while extra arrows are spawned so the join handler skips them. */
    private static boolean spawningExtras;

    private BowAffixEvents() {
    }

    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        ItemStack bow = event.getBow();
        if (!BowClassifier.isBow(bow) || !EquipmentAffixes.isIdentified(bow)) return;

        // Charge counts ticks of draw, and 20 is a full draw, so the ascended bonus alone reaches
        // full power.
        int bonus = quickBonus(bow);
        if (bonus > 0) {
            event.setCharge(event.getCharge() + bonus);
        }
    }

    /** Extra bow charge implied by the Quick affix. */
    public static int quickBonus(ItemStack bow) {
        AffixType type = EquipmentAffixes.typeOf(bow, AffixFamily.QUICK);
        if (type == null) {
            return 0;
        }

        // Normal Quick gives 4 ticks per level, so level 2 adds 8.
        return type.isAscended() ? 20 : 4 * EquipmentAffixes.normalLevel(bow, AffixFamily.QUICK);
    }

    /** Applies the owner's bow affixes to every newly spawned arrow. */
    @SubscribeEvent
    public static void onArrowJoinLevel(EntityJoinLevelEvent event) {
        // Copies spawned by spawnMultishot are skipped here, so they don't spawn copies of their
        // own.
        if (spawningExtras || event.getLevel().m_5776_()) return;
        // Arrows reloaded from disk are skipped, so a reload doesn't apply the affixes or spawn
        // multishot copies again.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(arrow.m_19749_() instanceof LivingEntity owner)) return;

        // Uses whichever identified bow the owner holds at the moment the arrow appears.
        ItemStack bow = heldBow(owner);
        if (bow.m_41619_()) return;

        // Runs before spawnMultishot because copies clone the arrow's saved state, which then
        // already has the raised damage, the pierce and the flag.
        applyArrowAffixes(arrow, bow);
        if (EquipmentAffixes.typeOf(bow, AffixFamily.STRONG) == AffixType.ARMY_BREAKER) {
            arrow.getPersistentData().m_128379_(ARMY_BREAKER_TAG, true);
        }

        spawnMultishot(level, arrow, bow);
    }

    /**
     * Lowest priority, so the recorded amount includes other handlers' changes; this event fires
     * before armor reduces the hit.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (armyBreakerArrow(event.getSource()) != null) {
            RawDamage.record(event.getEntity(), event.getSource(), event.getAmount());
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (armyBreakerArrow(event.getSource()) == null) {
            return;
        }

        // The record is consumed whenever the arrow is flagged, even when the amount is zero, so
        // no stale entry stays behind for the target.
        float raw = RawDamage.consume(event.getEntity(), event.getSource());
        if (event.getAmount() <= 0f) {
            return;
        }

        // Falls back to the reduced amount when no raw record exists. Example: a raw 10 cut to 6
        // by armor becomes 6 + 5 = 11.
        float base = raw > 0f ? raw : event.getAmount();
        event.setAmount(event.getAmount() + base * 0.5f);
    }

    private static AbstractArrow armyBreakerArrow(DamageSource source) {
        if (source.m_7640_() instanceof AbstractArrow arrow
                && arrow.getPersistentData().m_128471_(ARMY_BREAKER_TAG)) {
            return arrow;
        }
        return null;
    }

    /** The identified bow in the owner's main hand, otherwise in the offhand. */
    private static ItemStack heldBow(LivingEntity owner) {
        ItemStack main = owner.m_21205_();
        if (BowClassifier.isBow(main) && EquipmentAffixes.isIdentified(main)) {
            return main;
        }

        ItemStack off = owner.m_21206_();
        if (BowClassifier.isBow(off) && EquipmentAffixes.isIdentified(off)) {
            return off;
        }

        return ItemStack.f_41583_;
    }

    private static void applyArrowAffixes(AbstractArrow arrow, ItemStack bow) {
        Quality quality = EquipmentAffixes.quality(bow);
        if (quality.damageBonus() > 0) {
            // Quality damage counts at a third for arrows, so a bonus of 3 adds 1 to base damage.
            arrow.m_36781_(arrow.m_36789_() + quality.damageBonus() / 3.0d);
        }

        AffixType strong = EquipmentAffixes.typeOf(bow, AffixFamily.STRONG);
        if (strong != null) {
            // Ascended Strong adds 3, and normal Strong adds 0.5 per level.
            double bonus = strong.isAscended() ? 3.0d : 0.5d * EquipmentAffixes.normalLevel(bow, AffixFamily.STRONG);
            arrow.m_36781_(arrow.m_36789_() + bonus);
        }

        AffixType pierce = EquipmentAffixes.typeOf(bow, AffixFamily.PIERCE);
        if (pierce != null) {
            // Ascended Impale gives the maximum pierce; a normal level adds to the arrow's own
            // pierce, so 1 + 3 = 4.
            int bonus = pierce.isAscended() ? IMPALE_PIERCE : EquipmentAffixes.normalLevel(bow, AffixFamily.PIERCE);
            arrow.m_36767_((byte) Math.min(IMPALE_PIERCE, arrow.m_36796_() + bonus));
        }
    }

    /**
     * Spawns extra copies of the arrow fanned in pairs about its flight direction, each pair one
     * angle step further out; an odd leftover goes to a randomly chosen side.
     */
    private static void spawnMultishot(ServerLevel level, AbstractArrow arrow, ItemStack bow) {
        AffixType multishot = EquipmentAffixes.typeOf(bow, AffixFamily.MULTISHOT);
        if (multishot == null) {
            return;
        }

        // Total arrows including the original: ascended makes 6 and normal level n makes n + 1, so
        // level 0 adds none.
        int total = multishot.isAscended() ? 6
                : 1 + EquipmentAffixes.normalLevel(bow, AffixFamily.MULTISHOT);
        if (total <= 1) {
            return;
        }
        Vec3 motion = arrow.m_20184_();

        // The side for an odd leftover is chosen once per volley.
        boolean unpairedPositive = level.m_213780_().m_188499_();
        // Reset in finally, so an exception cannot leave the join handler disabled.
        spawningExtras = true;
        try {
            int pair = 1;
            int remaining = total - 1;
            // Example with a total of 6: five copies go out at ±7.5°, ±15°, then one at 22.5° on
            // the chosen side.
            while (remaining > 0) {
                double angle = Math.toRadians(MULTISHOT_ANGLE_STEP * pair);
                if (remaining >= 2) {
                    spawnCopy(level, arrow, motion, angle);
                    spawnCopy(level, arrow, motion, -angle);
                    remaining -= 2;
                } else {
                    spawnCopy(level, arrow, motion,
                            unpairedPositive ? angle : -angle);
                    --remaining;
                }

                ++pair;
            }
        } finally {
            spawningExtras = false;
        }
    }

    private static void spawnCopy(ServerLevel level, AbstractArrow arrow, Vec3 motion, double angle) {
        AbstractArrow copy = copyOf(level, arrow);
        if (copy == null) {
            return;
        }

        // Each copy keeps the original's speed and is only turned in the horizontal plane.
        copy.m_20256_(rotateY(motion, angle));
        level.m_7967_(copy);
    }

    /** Clones the arrow's saved state under a fresh UUID; copies cannot be picked up in survival. */
    @SuppressWarnings("unchecked")
    private static AbstractArrow copyOf(ServerLevel level, AbstractArrow arrow) {
        EntityType<? extends AbstractArrow> type = (EntityType<? extends AbstractArrow>) arrow.m_6095_();
        AbstractArrow copy = type.m_20615_(level);
        if (copy == null) {
            return null;
        }

        // Loading the full saved state also copies the original's UUID, which is why a fresh one
        // is set right after.
        copy.m_20258_(arrow.m_20240_(new CompoundTag()));
        copy.m_20084_(UUID.randomUUID());
        // Copies that could be picked up become creative-only, so multishot adds no arrows
        // survival players can keep; other pickup settings stay as loaded.
        if (copy.f_36705_ == AbstractArrow.Pickup.ALLOWED) {
            copy.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        return copy;
    }

    private static Vec3 rotateY(Vec3 vec, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Rotation about the vertical axis that leaves height unchanged; (0, 0, 1) at 90° becomes
        // (1, 0, 0).
        return new Vec3(vec.f_82479_ * cos + vec.f_82481_ * sin, vec.f_82480_, -vec.f_82479_ * sin + vec.f_82481_ * cos);
    }
}
