package com.jalratia.affixes.network;

import com.jalratia.affixes.client.ClientBlueFire;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: an entity's blue fire state, keyed by its network id and UUID.
 */
public record BlueFireSyncPacket(int entityId, UUID entityUuid, boolean active) {

    /**
     * Fields are written in the order that decode reads them: var-int id, then UUID, then the
     * flag. Changing one side alone corrupts the packet.
     */
    public static void encode(BlueFireSyncPacket packet, FriendlyByteBuf buf) {
        buf.writeVarInt(packet.entityId);
        buf.writeUUID(packet.entityUuid);
        buf.writeBoolean(packet.active);
    }

    /**
     * The argument order must stay id, UUID, active to match encode.
     */
    public static BlueFireSyncPacket decode(FriendlyByteBuf buf) {
        return new BlueFireSyncPacket(buf.readVarInt(), buf.readUUID(), buf.readBoolean());
    }

    public static void handle(BlueFireSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor keeps the client-only ClientBlueFire class from loading on a dedicated server.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientBlueFire.handle(packet)));
        // The packet is marked handled right away, while the state change itself runs later
        // through enqueueWork.
        context.get().setPacketHandled(true);
    }
}
