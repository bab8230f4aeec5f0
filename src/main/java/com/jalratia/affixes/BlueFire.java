/*
 * Marks a living entity as Blue Fire with a boolean in its persistent data and, while it is
 * marked, triples its max health through one attribute modifier with a fixed id. apply and remove
 * change the flag and the modifier together, and toggle switches between them.
 */
package com.jalratia.affixes;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class BlueFire {

    private static final String TAG = "JalratiaBlueFire";
    private static final String HEALTH_MODIFIER_NAME = "jalratia_affixes:blue_fire_health";
    /**
     * Derived from the name, so the id is the same on every run and a saved modifier is found
     * again for replacement or removal.
     */
    private static final UUID HEALTH_MODIFIER_ID =
            UUID.nameUUIDFromBytes(HEALTH_MODIFIER_NAME.getBytes(StandardCharsets.UTF_8));
    /**
     * MULTIPLY_TOTAL multiplies by one plus this value, so 20 max health becomes 60.
     */
    private static final double HEALTH_BONUS = 2.0d;

    public static final float DAMAGE_MULTIPLIER = 2.0f;

    private BlueFire() {
    }

    public static boolean isBlueFire(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        return data.m_128441_(TAG) && data.m_128471_(TAG);
    }

    public static void apply(LivingEntity entity, boolean fullHeal) {
        entity.getPersistentData().m_128379_(TAG, true);
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health == null) return;

        // Checked before the removal below, because removing first would make every call look like
        // the first.
        boolean firstApplication = health.m_22111_(HEALTH_MODIFIER_ID) == null;
        // Removing and then adding keeps exactly one modifier no matter how often apply runs.
        health.m_22120_(HEALTH_MODIFIER_ID);
        health.m_22125_(new AttributeModifier(
                HEALTH_MODIFIER_ID,
                HEALTH_MODIFIER_NAME,
                HEALTH_BONUS,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        ));

        if (firstApplication && fullHeal) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    public static void remove(LivingEntity entity) {
        entity.getPersistentData().m_128473_(TAG);
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22120_(HEALTH_MODIFIER_ID);
            // Health is clamped to the lowered max, so 60 of 60 becomes 20 of 20.
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    /**
     * Toggles Blue Fire status.
     *
     * @return whether it is now Blue Fire
     */
    public static boolean toggle(LivingEntity entity) {
        if (isBlueFire(entity)) {
            remove(entity);
            return false;
        }

        apply(entity, true);
        return true;
    }
}
