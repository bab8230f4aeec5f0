/*
 * Handles Blue Fire on the server. onFinalizeSpawn randomly marks eligible hostile spawns and
 * broadcasts the change, and onEntityJoinLevel restores the health modifier for marked entities as
 * they load. onLivingHurt doubles the damage marked entities cause, and onStartTracking tells each
 * player who starts seeing one. dropLoot rolls the orb rewards for a kill.
 */
package com.jalratia.affixes;

import com.jalratia.affixes.network.BlueFireSyncPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = JalratiaAffixes.MODID)
public final class BlueFireEvents {

    private BlueFireEvents() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob mob = event.getEntity();
        if (mob.m_9236_().m_5776_()) return;
        if (!(mob instanceof Enemy) || !eligible(mob)) return;
        // The roll passes when the double falls under the configured chance; 0.05 marks about one
        // spawn in twenty.
        if (mob.m_217043_().m_188500_() >= ModConfig.BLUE_FIRE_SPAWN_CHANCE.get()) return;

        // Full heal, so the mob starts at its tripled max health.
        BlueFire.apply(mob, true);
        ModNetwork.broadcastBlueFire(mob);
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity living) || !BlueFire.isBlueFire(living)) return;

        // No heal here, so a marked entity reloads with the health it had.
        BlueFire.apply(living, false);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Keyed on the causing entity, so projectiles fired by a Blue Fire mob are doubled too.
        if (!(event.getSource().m_7639_() instanceof LivingEntity living)) return;
        if (!BlueFire.isBlueFire(living)) return;

        event.setAmount(event.getAmount() * BlueFire.DAMAGE_MULTIPLIER);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getTarget() instanceof LivingEntity living) || !BlueFire.isBlueFire(living)) return;

        // Only the player who just started tracking gets this packet, which carries the entity's
        // network id, its UUID and the on state.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new BlueFireSyncPacket(living.m_19879_(), living.m_20148_(), true)
        );
    }

    /**
     * Bonus loot for killing a Blue Fire mob: a configured number of normal orbs, more with looting,
     * plus a chance at an ascended orb.
     */
    public static void dropLoot(LivingEntity entity, DamageSource source) {
        RandomSource random = entity.m_217043_();
        // Min is clamped to zero and max to at least min, so the nextInt bound below is always at
        // least 1.
        int minimumOrbs = Math.max(0, ModConfig.BLUE_FIRE_MIN_NORMAL_ORBS.get());
        int maximumOrbs = Math.max(minimumOrbs, ModConfig.BLUE_FIRE_MAX_NORMAL_ORBS.get());
        int lootingLevel = ForgeHooks.getLootingLevel(entity, source.m_7639_(), source);
        // Example: min 1, max 3 and looting 2 give 1 + (0 to 2) + (0 to 2), so between 1 and 5
        // orbs.
        int orbs = minimumOrbs + random.m_188503_(maximumOrbs - minimumOrbs + 1) + random.m_188503_(lootingLevel + 1);
        for (int index = 0; index < orbs; index++) {
            entity.m_19983_(new ItemStack(ModItems.NORMAL_ORB.get()));
        }

        // Each looting level adds one percentage point, capped at certainty.
        double ascendedChance = Math.min(1d, ModConfig.BLUE_FIRE_ASCENDED_ORB_CHANCE.get()
                + 0.01d * lootingLevel);
        if (random.m_188500_() < ascendedChance) {
            entity.m_19983_(new ItemStack(ModItems.ASCENDED_ORB.get()));
        }
    }

    private static boolean eligible(Mob mob) {
        // The Wither is never eligible, even when all hostile mobs are enabled.
        if (mob instanceof WitherBoss) return false;
        if (ModConfig.BLUE_FIRE_ALL_HOSTILE_MOBS.get()) return true;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        // Otherwise only entity types registered under the minecraft namespace qualify.
        return id != null && "minecraft".equals(id.m_135827_());
    }
}
