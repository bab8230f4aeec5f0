// Stand-in for Forge's PacketDistributor: who a message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("tracking_entity");
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("player");
    private final String name;

    private PacketDistributor(String name) { this.name = name; }

    /**
     * Reads the supplier now; Forge reads it only when sending.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(name, target.get()); }

    public record PacketTarget(String kind, Object target) {}
}
