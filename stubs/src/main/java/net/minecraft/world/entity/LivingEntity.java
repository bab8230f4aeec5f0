// Stand-in for Minecraft's LivingEntity: health, attributes, equipment, item use, air, jumping and the damage flow.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private int airSupply = 300;
    public boolean underwater;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : new Attribute[] {Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_,
                Attributes.f_22283_, Attributes.f_22284_, Attributes.f_22285_}) attributes.put(a, new AttributeInstance(a));
        attributes.get(Attributes.f_22276_).setBaseValue(type.maxHealth);
        health = m_21233_();
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    /** getHealth */
    public float m_21223_() { return health; }

    /** setHealth */
    public void m_21153_(float health) { this.health = Mth.m_14036_(health, 0.0F, m_21233_()); }

    /** getMaxHealth */
    public final float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0.0F; }

    /** heal */
    public void m_5634_(float amount) {
        // No LivingHealEvent is posted here, so listeners cannot change or cancel healing as they
        // can in Forge.
        if (health > 0.0F) m_21153_(health + amount);
    }

    /** getRandom */
    public RandomSource m_217043_() { return random; }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** getUseItem */
    public ItemStack m_21211_() { return useItem; }

    /** getUseItemRemainingTicks */
    public int m_21212_() { return useItemRemaining; }

    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        useItemRemaining = useItem.m_41779_();
    }

    public void releaseUsingItem() {
        ItemStack stack = useItem;
        useItem = ItemStack.f_41583_;
        if (!stack.m_41619_()) stack.m_41720_().releaseUsing(stack, m_9236_(), this, useItemRemaining);
    }

    public int getAirSupply() { return airSupply; }

    /** decreaseAirSupply */
    protected int m_7302_(int air) { return air - 1; }

    /** getJumpPower */
    protected float m_6118_() { return 0.42F; }

    public void jumpFromGround() {
        Vec3 v = m_20184_();
        m_20256_(new Vec3(v.f_82479_, m_6118_(), v.f_82481_));
    }

    /** Armor from the attribute and the modifiers of each worn piece. */
    private double armor(Attribute attribute) {
        double value = m_21051_(attribute).getValue();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!slot.m_254934_()) continue;
            // Every armor modifier is added as a flat amount, whatever its operation, and only
            // when read; Minecraft applies worn items' modifiers to the attribute itself.
            for (AttributeModifier m : m_6844_(slot).m_41638_(slot).get(attribute)) value += m.getAmount();
        }
        return value;
    }

    /** hurt: Forge's attack, hurt and damage events around armor absorption, then death at 0 health. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // No invulnerability window follows a hit here, so back-to-back hits each land;
        // enchantment protection, resistance, absorption and totems are also left out.
        if (m_9236_().f_46443_ || dead || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        amount = hurt.getAmount();
        if (!source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = (float) armor(Attributes.f_22284_);
            float toughness = (float) armor(Attributes.f_22285_);
            float f = Mth.m_14036_(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
            amount *= 1.0F - f / 25.0F;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        if (damage.getAmount() != 0) m_21153_(m_21223_() - damage.getAmount());
        if (m_21224_()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only the flag is set: no loot, experience or death message, unlike Minecraft.
        dead = true;
    }

    @Override public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        // Air only falls by one per underwater tick here; it never refills and never causes
        // drowning damage.
        if (underwater) airSupply = m_7302_(airSupply);
        if (!useItem.m_41619_()) useItemRemaining--;
    }
}
