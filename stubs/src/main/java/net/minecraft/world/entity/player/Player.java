// Stand-in for Minecraft's Player: inventory, abilities, game profile, messages and the player tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    /** inventoryMenu */
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private final GameProfile profile;
    /** What displayClientMessage showed, newest last. */
    public final List<Component> messages = new ArrayList<>();
    public boolean spectator;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    /** drop: throws the stack at the player's feet */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        // Spawns at the feet even for an empty stack, with no motion or pickup delay; Minecraft
        // starts the item near eye height and returns null for an empty stack.
        ItemEntity item = new ItemEntity(m_9236_(), getX(), getY(), getZ(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override public boolean m_5833_() { return spectator; }

    @Override public Component m_5446_() { return Component.m_237113_(profile.getName()); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(inventory.selected);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
