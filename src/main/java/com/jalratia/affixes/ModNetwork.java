/*
 * Opens the mod's single SimpleChannel under protocol "1" and registers BlueFireSyncPacket as
 * message id 0 with its encode, decode and handle methods. broadcastBlueFire sends an entity's
 * current blue-fire flag to every player tracking that entity. register() has to run before any
 * broadcast, so that the id and codec are known on both sides.
 */
package com.jalratia.affixes;

import com.jalratia.affixes.network.BlueFireSyncPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络频道。只有一个用途：把蓝火状态同步给追踪者。
 */
public final class ModNetwork {

    private static final String PROTOCOL = "1";

    /**
     * Both the client check and the server check accept only the exact string "1", so sides with a
     * different PROTOCOL refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("jalratia_affixes", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private ModNetwork() {}

    public static void register() {
        CHANNEL.registerMessage(0, BlueFireSyncPacket.class,
                BlueFireSyncPacket::encode, BlueFireSyncPacket::decode, BlueFireSyncPacket::handle);
    }

    /** 把 entity 的蓝火状态发给所有正在追踪它的玩家。 */
    public static void broadcastBlueFire(LivingEntity entity) {
        // Client-side levels return here, so packets are only sent from the server.
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                new BlueFireSyncPacket(entity.m_19879_(), entity.m_20148_(), BlueFire.isBlueFire(entity)));
    }
}
