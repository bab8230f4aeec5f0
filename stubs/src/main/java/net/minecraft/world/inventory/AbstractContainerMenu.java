// Stand-in for Minecraft's AbstractContainerMenu: counts the syncs it sends.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /**
     * This only counts calls, unlike Minecraft, which sends slot and data changes to listeners.
     */
    public int broadcasts;

    /** broadcastChanges */
    public void m_38946_() { broadcasts++; }
}
