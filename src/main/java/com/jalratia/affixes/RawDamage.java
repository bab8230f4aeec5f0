/*
 * Keeps at most one pending raw damage amount per living entity in a WeakHashMap keyed by the
 * entity. record stores or clears that entry, and consume removes it, returning the amount only
 * for the identical DamageSource object.
 */
package com.jalratia.affixes;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** 记录每个实体最近一次的原始伤害，供之后按同一伤害来源取回。 */
public final class RawDamage {
    private static final Map<LivingEntity, Pending> PENDING = new WeakHashMap<>();

    private RawDamage() {
    }

    public static void record(LivingEntity target, DamageSource source, float amount) {
        // A zero or negative amount clears any earlier record rather than storing it, so a later
        // consume returns 0.
        if (amount <= 0.0F) {
            PENDING.remove(target);
            return;
        }
        PENDING.put(target, new Pending(source, amount));
    }

    /** 只返回记录过且仍匹配同一伤害来源的原始伤害，取出后即清除记录。 */
    public static float consume(LivingEntity target, DamageSource source) {
        Pending pending = PENDING.remove(target);
        // Source match is by reference (==), not equals; any mismatch still discards the record.
        return pending != null && pending.source == source ? pending.amount : 0.0F;
    }

    private record Pending(DamageSource source, float amount) {
    }
}
