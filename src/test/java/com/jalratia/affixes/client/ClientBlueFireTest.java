/*
 * Tests the client-side table of blue-fire mobs, which is filled by sync packets and read by
 * ClientBlueFire.isBlue. An entry matches only while both the entity id and the UUID agree. A tick
 * sweeps out entries that no longer match, and unloading the client level clears the table.
 */
package com.jalratia.affixes.client;

import static com.jalratia.affixes.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalratia.affixes.*;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import org.junit.jupiter.api.Test;

class ClientBlueFireTest {
    /**
     * Makes a zombie blue on the server side and broadcasts the change so the client table is
     * updated.
     */
    static Monster blue() {
        Monster zombie = mob(EntityType.f_20501_);
        BlueFire.apply(zombie, true);
        ModNetwork.broadcastBlueFire(zombie);
        return zombie;
    }

    @Test
    void syncPacketReachesClientTable() {
        Monster zombie = blue();
        // The add is checked only after a tick, while the removal below is seen without one.
        HOST.tick();
        assertTrue(ClientBlueFire.isBlue(zombie));
        BlueFire.remove(zombie);
        ModNetwork.broadcastBlueFire(zombie);
        assertFalse(ClientBlueFire.isBlue(zombie));
    }

    @Test
    void tableNeedsIdAndUuidAndIsSweptAndCleared() {
        Monster renamed = blue(), gone = blue(), kept = blue();
        UUID uuid = renamed.m_20148_();
        // A new UUID alone makes the lookup fail even though the id is the same.
        renamed.m_20084_(UUID.randomUUID());
        assertFalse(ClientBlueFire.isBlue(renamed));
        gone.discard();
        HOST.tick();
        // Restoring the UUID after the tick does not bring the entry back, because the tick
        // already swept it along with the discarded mob.
        renamed.m_20084_(uuid);
        assertFalse(ClientBlueFire.isBlue(renamed) || ClientBlueFire.isBlue(gone));
        assertTrue(ClientBlueFire.isBlue(kept));
        try {
            HOST.unloadClientLevel();
            assertFalse(ClientBlueFire.isBlue(kept));
        } finally {
            // The client level is reinstated whatever happens, since later tests read it.
            Minecraft.m_91087_().f_91073_ = HOST.clientLevel;
        }
    }
}
