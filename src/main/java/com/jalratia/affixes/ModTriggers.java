/*
 * Exposes affix events to advancement criteria through one shared EventTrigger. register hands
 * that trigger to CriteriaTriggers.m_10595_. Each criterion read from JSON becomes an Instance
 * that keeps its "event" string. trigger(player, event) then passes m_66234_ a predicate that
 * keeps only instances whose stored string equals the given name. The string constants are the
 * event names callers pass in.
 */
package com.jalratia.affixes;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

/**
 * 自定义 Advancement 触发器：让词条事件可以接入原版成就树。
 */
public final class ModTriggers {
    /**
     * Both the trigger and every instance report this id, so advancement criteria naming
     * "jalratia_affixes:event" resolve here.
     */
    private static final ResourceLocation ID = new ResourceLocation("jalratia_affixes", "event");

    public static final EventTrigger EVENT = new EventTrigger();

    /**
     * Event names; a criterion matches only when its "event" string equals one of these exactly,
     * because fire compares with case-sensitive String.equals.
     */
    public static final String IDENTIFIED = "identified";
    public static final String ASCENDED = "ascended";
    public static final String EXCELLENT = "excellent";
    public static final String LEGENDARY = "legendary";
    public static final String DECAPITATE = "decapitate";
    public static final String BLUE_FIRE_KILL = "blue_fire_kill";

    private ModTriggers() {
    }

    public static void register() {
        CriteriaTriggers.m_10595_(EVENT);
    }

    /**
     * Delegates to the shared EVENT trigger, so the same instance given to m_10595_ is the one
     * that fires.
     */
    public static void trigger(ServerPlayer player, String event) {
        EVENT.fire(player, event);
    }

    public static final class EventTrigger extends SimpleCriterionTrigger<Instance> {
        @Override
        public ResourceLocation m_7295_() {
            return ID;
        }

        @Override
        protected Instance m_7214_(JsonObject json, ContextAwarePredicate player,
                DeserializationContext context) {
            // The "event" value read here by GsonHelper.m_13906_ is the string that fire later
            // compares against.
            return new Instance(player, GsonHelper.m_13906_(json, "event"));
        }

        private void fire(ServerPlayer player, String event) {
            // Each instance passes only if its stored name equals the fired name, so one call can
            // satisfy several criteria that share the same event.
            m_66234_(player, instance -> instance.event.equals(event));
        }
    }

    public static final class Instance extends AbstractCriterionTriggerInstance {
        private final String event;

        public Instance(ContextAwarePredicate player, String event) {
            super(ID, player);
            this.event = event;
        }
    }
}
