/*
 * Exercises blue-fire elite mobs: which spawns turn elite, how their health, melee and saved data
 * behave, and the sync targets recorded in ModNetwork.CHANNEL.sent. It also covers the stick that
 * toggles the state and the orb loot rules for elites, bosses and ordinary enemies. Config values
 * changed through set are restored after each test. Mob randomness is pinned through rolls, so
 * each chance-based branch is chosen on purpose.
 */
package com.jalratia.affixes;

import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalratia.affixes.client.ClientBlueFire;
import com.jalratia.affixes.network.BlueFireSyncPacket;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.*;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.network.PacketDistributor.PacketTarget;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class BlueFireTest {
    /**
     * A hostile type from another namespace, registered once when the class loads. It checks that
     * a mob outside the built-in eligible types turns elite only when the all-hostile option is
     * on.
     */
    static final EntityType<Monster> GHOUL = new EntityType<>(Monster::new, 0.6F, 1.95F, 20);
    static { ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("othermod", "ghoul"), GHOUL); }
    final ServerPlayer player = player();
    final Map<ConfigValue<Object>, Object> saved = new HashMap<>();
    final Item normal = ModItems.NORMAL_ORB.get(), ascended = ModItems.ASCENDED_ORB.get(), stick = ModItems.BLUE_FIRE_STICK.get();
    final List<PacketTarget> sent = ModNetwork.CHANNEL.sent;

    @SuppressWarnings("unchecked")
    <T> void set(ConfigValue<T> value, T to) { saved.putIfAbsent((ConfigValue<Object>) value, value.get()); value.set(to); }

    @AfterEach void restore() { saved.forEach(ConfigValue::set); }

    /**
     * The random is replaced before spawnMob so that the spawn-time elite roll reads the given
     * value.
     */
    static <T extends Mob> T spawn(EntityType<T> type, double roll) {
        T mob = type.m_20615_(HOST.level);
        mob.random = rolls(roll);
        HOST.level.spawnMob(mob);
        return mob;
    }

    static <T extends Mob> T rolled(T mob, double... rolls) { mob.random = rolls(rolls); return mob; }

    /**
     * Writes a looting enchantment of the given level into the sword's tag by hand, then puts the
     * sword at index 0 of f_35974_. Kills by this player then reflect that looting level in their
     * drops.
     */
    static ServerPlayer looter(int level) {
        ServerPlayer looter = player();
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        CompoundTag looting = new CompoundTag();
        looting.m_128359_("id", "minecraft:looting");
        looting.m_128405_("lvl", level);
        ListTag list = new ListTag();
        list.add(looting);
        sword.m_41784_().m_128365_("Enchantments", list);
        looter.m_150109_().f_35974_.set(0, sword);
        return looter;
    }

    static List<Item> kill(LivingEntity mob, ServerPlayer killer) {
        // Snapshots the entities before the 1000-damage player attack, so only item entities
        // spawned by the death are returned.
        Set<Entity> before = new HashSet<>(HOST.level.getEntities());
        mob.m_6469_(killer.m_269291_().playerAttack(killer), 1000);
        return HOST.level.getEntities().stream().filter(e -> !before.contains(e) && e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
    }

    @Test
    void eliteSpawnsReloadsHitsSyncsAndDropsLoot() {
        // A roll of 0.01 makes an eligible mob elite, and the elite state is sent to everyone
        // tracking it.
        Monster zombie = spawn(EntityType.f_20501_, 0.01);
        assertTrue(BlueFire.isBlueFire(zombie) && sent.contains(new PacketTarget("tracking_entity", zombie)));
        // Turning elite raises maximum health from 20 to 60 and fills it.
        assertEquals(List.of(60f, 60f), List.of(zombie.m_21233_(), zombie.m_21223_()));
        CompoundTag save = zombie.m_20240_(new CompoundTag());
        zombie.discard();
        Monster loaded = EntityType.f_20501_.m_20615_(HOST.level);
        loaded.m_20258_(save);
        HOST.level.loadEntity(loaded);
        // After a save and reload the 60 maximum is kept, but current health comes back as 20.
        assertEquals(List.of(60f, 20f), List.of(loaded.m_21233_(), loaded.m_21223_()));
        // A packet marking the mob as not blue is handled first. After a new player is created,
        // that player is a packet target and the client view reports the mob blue again.
        ClientBlueFire.handle(new BlueFireSyncPacket(loaded.m_19879_(), loaded.m_20148_(), false));
        ServerPlayer player = looter(2);
        assertTrue(ClientBlueFire.isBlue(loaded) && sent.contains(new PacketTarget("player", player)));
        // The elite's 3-damage hit leaves the player at 14, so 6 was taken.
        player.m_6469_(loaded.m_269291_().mobAttack(loaded), 3);
        assertEquals(14f, player.m_21223_());
        // With rolls 0.99, 0.99 and 0.1 and looting 2, the kill yields five normal orbs and one
        // ascended orb.
        List<Item> drops = kill(rolled(loaded, 0.99, 0.99, 0.1), player);
        assertEquals(List.of(5, 1), List.of(Collections.frequency(drops, normal), Collections.frequency(drops, ascended)));
        assertTrue(player.getAdvancements().isDone(new ResourceLocation("jalratia_affixes", "blue_fire_kill")));
    }

    @Test
    void onlyEligibleHostilesBecomeElites() {
        // Together with the 0.01 case above, this puts the spawn threshold for an eligible mob
        // between 0.01 and 0.025.
        assertFalse(BlueFire.isBlueFire(spawn(EntityType.f_20501_, 0.025)));
        assertFalse(BlueFire.isBlueFire(spawn(GHOUL, 0)));
        set(ModConfig.BLUE_FIRE_ALL_HOSTILE_MOBS, true);
        assertTrue(BlueFire.isBlueFire(spawn(GHOUL, 0)));
        // Even with the all-hostile option on and a roll of 0, the WITHER and the PIG do not turn
        // elite.
        assertFalse(BlueFire.isBlueFire(spawn(EntityType.WITHER, 0)));
        assertFalse(BlueFire.isBlueFire(spawn(EntityType.PIG, 0)));
    }

    @Test
    void eliteLootClampsMaximumAndAddsLootingToAscendedChance() {
        set(ModConfig.BLUE_FIRE_MIN_NORMAL_ORBS, 4);
        set(ModConfig.BLUE_FIRE_MAX_NORMAL_ORBS, 1);
        set(ModConfig.BLUE_FIRE_ASCENDED_ORB_CHANCE, 0.99);
        // The minimum of 4 sits above the maximum of 1, and four normal orbs drop. An ascended
        // chance of 0.99 against a roll of 0.995 fails without looting.
        assertEquals(List.of(normal, normal, normal, normal), kill(rolled(spawn(EntityType.f_20501_, 0), 0.99, 0.99, 0.995), player));
        List<Item> drops = kill(rolled(spawn(EntityType.f_20501_, 0), 0.99, 0.99, 0.995), looter(5));
        // With looting 5 the normal count is 4 + 5 = 9, and the same 0.995 roll now wins an
        // ascended orb, so looting raised the ascended chance.
        assertEquals(List.of(9, 1), List.of(Collections.frequency(drops, normal), Collections.frequency(drops, ascended)));
    }

    @Test
    void stickTogglesBlueFireOnMob() {
        Monster zombie = mob(EntityType.f_20501_);
        // Health is lowered to 10 so that the toggle can be seen refilling it to the new maximum.
        zombie.m_21153_(10);
        player.messages.clear();
        assertEquals(InteractionResult.SUCCESS, stick.m_6880_(new ItemStack(stick), player, zombie, InteractionHand.MAIN_HAND));
        assertEquals(List.of(true, 60f, 60f), List.of(BlueFire.isBlueFire(zombie), zombie.m_21233_(), zombie.m_21223_()));
        // Turning elite on sends the state to everyone tracking the mob.
        assertEquals(new PacketTarget("tracking_entity", zombie), sent.get(sent.size() - 1));
        stick.m_6880_(new ItemStack(stick), player, zombie, InteractionHand.MAIN_HAND);
        // Toggling off restores the 20 maximum and brings current health down from 60.
        assertEquals(List.of(false, 20f, 20f), List.of(BlueFire.isBlueFire(zombie), zombie.m_21233_(), zombie.m_21223_()));
        assertEquals(List.of("Blue Fire on: Zombie", "Blue Fire off: Zombie"), player.messages.stream().map(Component::getString).toList());
    }

    @Test
    void stickPassesOnNonMobsAndOnlySucceedsOnClient() {
        player.messages.clear();
        // A player target makes the stick pass with no effect.
        assertEquals(InteractionResult.PASS, stick.m_6880_(new ItemStack(stick), player, player(), InteractionHand.MAIN_HAND));
        LocalPlayer client = new LocalPlayer(HOST.clientLevel, new GameProfile(UUID.randomUUID(), "Client"));
        Monster zombie = mob(EntityType.f_20501_);
        int count = sent.size();
        // On a client-side player the interaction reports success but changes nothing, sends no
        // packet and prints no message.
        assertEquals(InteractionResult.SUCCESS, stick.m_6880_(new ItemStack(stick), client, zombie, InteractionHand.MAIN_HAND));
        assertFalse(BlueFire.isBlueFire(zombie));
        assertEquals(count, sent.size());
        assertTrue(player.messages.isEmpty() && client.messages.isEmpty());
    }

    @Test
    void bossesAndEnemiesDropOrbs() {
        // The f_20565_ mob drops exactly one ascended orb. An f_20501_ mob with roll 0.04 drops
        // one normal orb, while 0.05 further down drops none.
        assertEquals(List.of(ascended), kill(mob(EntityType.f_20565_), player));
        assertEquals(List.of(normal), kill(rolled(mob(EntityType.f_20501_), 0.04), player));
    }

    @Test
    void orbDropRules() {
        Mob wither = rolled(mob(EntityType.WITHER), 0);
        // A blue-fire WITHER still drops only its single ascended orb, with no elite orbs added.
        BlueFire.apply(wither, true);
        assertEquals(List.of(ascended), kill(wither, player));
        assertEquals(List.of(), kill(rolled(mob(EntityType.f_20501_), 0.05), player));
        assertEquals(List.of(), kill(rolled(mob(EntityType.PIG), 0), player));
        set(ModConfig.BOSS_ASCENDED_ORB_GUARANTEED, false);
        // Without the boss guarantee, the f_20565_ mob drops nothing. The WITHER instead goes
        // through the normal-orb roll and, at roll 0, drops one.
        assertEquals(List.of(), kill(rolled(mob(EntityType.f_20565_), 0), player));
        assertEquals(List.of(normal), kill(rolled(mob(EntityType.WITHER), 0), player));
    }
}
