// Stand-in for Minecraft's ClientLevel: the client's view of the integrated server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    /** getEntity: the entity the server holds under this id */
    @Override public Entity m_6815_(int id) { return server.m_6815_(id); }
}
