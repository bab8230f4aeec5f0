// Stand-in for Minecraft's Entity: id, UUID, level, position, motion, tick count and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    /** tickCount */
    public int f_19797_;
    public RandomSource random = RandomSource.create();
    private CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getId */
    public int m_19879_() { return id; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    /** level */
    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    /** getBbWidth */
    public final float m_20205_() { return type.width; }

    /** getBbHeight */
    public final float m_20206_() { return type.height; }

    public CompoundTag getPersistentData() { return persistentData; }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    /**
     * Overwrites the timer even with a shorter one; Minecraft keeps the longer timer and lets fire
     * protection shorten it for living entities.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = seconds * 20; }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    /** displayFireAnimation */
    public boolean m_6051_() { return isOnFire() && !m_5833_(); }

    /** getDisplayName */
    public Component m_5446_() { return Component.m_237115_(type.getDescriptionId()); }

    /** damageSources */
    public DamageSources m_269291_() { return new DamageSources(); }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** spawnAtLocation: drops the stack as an item entity here */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public void tick() { baseTick(); }

    public void baseTick() {
        f_19797_++;
        // Burning only counts down here and deals no damage, unlike Minecraft, which hurts a
        // burning entity every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Separate doubles and a string UUID are written here, not the lists and int-array UUID
        // that Minecraft saves.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("MotionX", deltaMovement.f_82479_);
        tag.putDouble("MotionY", deltaMovement.f_82480_);
        tag.putDouble("MotionZ", deltaMovement.f_82481_);
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        addAdditionalSaveData(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        deltaMovement = new Vec3(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        uuid = UUID.fromString(tag.m_128461_("UUID"));
        remainingFireTicks = tag.m_128451_("Fire");
        persistentData = tag.m_128469_("ForgeData").m_6426_();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}
}
