// Stand-in for Minecraft's DamageSources: the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Damage types and their tags are fixed in code here, whereas Minecraft loads both from data packs
 * through a registry.
 */
public class DamageSources {
    private static final DamageType PLAYER = new DamageType("player", Set.of());
    private static final DamageType MOB = new DamageType("mob", Set.of());
    private static final DamageType ARROW = new DamageType("arrow", Set.of());
    private static final DamageType THORNS = new DamageType("thorns", Set.of());
    private static final DamageType FALL = new DamageType("fall", Set.of(DamageTypeTags.f_268549_, DamageTypeTags.BYPASSES_ARMOR));
    private static final DamageType EXPLOSION = new DamageType("explosion", Set.of(DamageTypeTags.f_268415_));
    private static final DamageType IN_FIRE = new DamageType("inFire", Set.of(DamageTypeTags.IS_FIRE));

    /** thorns */
    public DamageSource m_269374_(Entity entity) { return new DamageSource(THORNS, entity, entity); }

    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player, player); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob, mob); }

    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(ARROW, arrow, owner); }

    public DamageSource fall() { return new DamageSource(FALL, null, null); }

    public DamageSource explosion(Entity source, Entity causing) { return new DamageSource(EXPLOSION, source, causing); }

    public DamageSource inFire() { return new DamageSource(IN_FIRE, null, null); }
}
