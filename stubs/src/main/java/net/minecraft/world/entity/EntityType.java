// Stand-in for Minecraft's EntityType: the vanilla entity types used, registered under minecraft: ids.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Max health lives on the type here, not in attribute suppliers as in Minecraft, and vanilla mobs
 * are built as plain Monster or Mob, not as their own classes.
 */
public class EntityType<T extends Entity> {
    /** ZOMBIE */
    public static final EntityType<Monster> f_20501_ = register("zombie", Monster::new, 0.6F, 1.95F, 20);
    /** HUSK */
    public static final EntityType<Monster> f_20458_ = register("husk", Monster::new, 0.6F, 1.95F, 20);
    /** DROWNED */
    public static final EntityType<Monster> f_20562_ = register("drowned", Monster::new, 0.6F, 1.95F, 20);
    /** SKELETON */
    public static final EntityType<Monster> f_20524_ = register("skeleton", Monster::new, 0.6F, 1.99F, 20);
    /** STRAY */
    public static final EntityType<Monster> f_20481_ = register("stray", Monster::new, 0.6F, 1.99F, 20);
    /** CREEPER */
    public static final EntityType<Monster> f_20558_ = register("creeper", Monster::new, 0.6F, 1.7F, 20);
    /** WITHER_SKELETON */
    public static final EntityType<Monster> f_20497_ = register("wither_skeleton", Monster::new, 0.7F, 2.4F, 20);
    /** PIGLIN */
    public static final EntityType<Monster> f_20511_ = register("piglin", Monster::new, 0.6F, 1.95F, 16);
    /** ENDER_DRAGON */
    public static final EntityType<Mob> f_20565_ = register("ender_dragon", Mob::new, 16F, 8F, 200);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 0.9F, 3.5F, 300);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, 0.9F, 0.9F, 10);
    /**
     * With no factory, create throws here, where Minecraft's player type returns null.
     */
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, 20);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F, 0);
    /**
     * Minecraft's item type creates ItemEntity instances; with no factory here, create throws
     * NullPointerException.
     */
    public static final EntityType<Entity> ITEM = register("item", null, 0.25F, 0.25F, 0);

    private final EntityFactory<T> factory;
    final float width;
    final float height;
    public final double maxHealth;

    public EntityType(EntityFactory<T> factory, float width, float height, double maxHealth) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height, double maxHealth) {
        EntityType<T> type = new EntityType<>(factory, width, height, maxHealth);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    /** create */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** is */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tag.contains(this); }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
