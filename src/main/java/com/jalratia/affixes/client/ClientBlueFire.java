/*
 * Client-side blue fire state and its rendering. Sync packets add or remove entries in BLUE_FIRE,
 * keyed by network id and guarded by uuid. isBlue lets the renderer decide whether to call
 * renderBlueFlame, which stacks narrowing quads drawn with the two soul fire sprites. An
 * end-of-tick sweep drops entries whose entity vanished or whose id now belongs to another entity.
 * A client level unload clears everything.
 */
package com.jalratia.affixes.client;

import com.jalratia.affixes.network.BlueFireSyncPacket;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端半边：同步下来的蓝火状态表 + 火焰的自绘渲染。
 */
@Mod.EventBusSubscriber(modid = "jalratia_affixes", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientBlueFire {
    /** 原版灵魂火纹理。 */
    private static final ResourceLocation SOUL_FIRE_0 =
            new ResourceLocation("minecraft", "block/soul_fire_0");
    private static final ResourceLocation SOUL_FIRE_1 =
            new ResourceLocation("minecraft", "block/soul_fire_1");

    /** 当前被同步为蓝火的实体：网络 id → uuid。失效条目由 tick 清扫移除。*/
    private static final Map<Integer, UUID> BLUE_FIRE = new HashMap<>();

    private ClientBlueFire() {
    }

    /**
     * Active packets add or overwrite the entry for that id; inactive ones remove it whatever uuid
     * it held.
     */
    public static void handle(BlueFireSyncPacket packet) {
        if (packet.active()) {
            BLUE_FIRE.put(packet.entityId(), packet.entityUuid());
        } else {
            BLUE_FIRE.remove(packet.entityId());
        }
    }

    /**
     * Both id and uuid must match, so an id reused by a new entity does not show blue fire even
     * before the tick sweep removes the stale entry.
     */
    public static boolean isBlue(Entity entity) {
        UUID uuid = BLUE_FIRE.get(entity.m_19879_());
        return uuid != null && uuid.equals(entity.m_20148_());
    }

    /**
     * 渲染灵魂火焰（仿照 EntityRenderer#renderFlame，只换贴图）。
     */
    public static void renderBlueFlame(PoseStack poseStack, MultiBufferSource buffer, Entity entity) {
        TextureAtlasSprite sprite0 = soulFire(SOUL_FIRE_0);
        TextureAtlasSprite sprite1 = soulFire(SOUL_FIRE_1);
        poseStack.m_85836_();
        // Quads are scaled to 1.4 times entity width, and fitY is the entity height in those
        // units, which sets the layer count. Example: width 0.6, height 1.8 gives radius 0.84 and
        // fitY about 2.14, and subtracting 0.45 per layer draws 5 layers.
        float radius = entity.m_20205_() * 1.4F;
        poseStack.m_85841_(radius, radius, radius);
        float halfWidth = 0.5F;
        float fitY = entity.m_20206_() / radius;
        float y = 0.0F;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-Minecraft.m_91087_().f_91063_.m_109153_().m_90590_()));
        // Uses the whole part of fitY before the loop consumes it; in the example, (int) 2.14 = 2
        // gives a z offset of -0.3 + 0.04 = -0.26.
        poseStack.m_252880_(0.0F, 0.0F, -0.3F + (int) fitY * 0.02F);
        float z = 0.0F;
        int i = 0;
        VertexConsumer consumer = buffer.m_6299_(Sheets.m_110790_());
        PoseStack.Pose pose = poseStack.m_85850_();
        while (fitY > 0.0F) {
            // Layers alternate sprite0 and sprite1, and u is mirrored for layers 0–1, 4–5 and so
            // on while 2–3 and 6–7 keep the sprite's own orientation.
            TextureAtlasSprite sprite = i % 2 == 0 ? sprite0 : sprite1;
            float u0 = sprite.m_118409_();
            float v0 = sprite.m_118411_();
            float u1 = sprite.m_118410_();
            float v1 = sprite.m_118412_();
            if (i / 2 % 2 == 0) {
                float tmp = u1;
                u1 = u0;
                u0 = tmp;
            }
            // Since y goes negative, 0 - y raises each layer by 0.45; each layer is also 10%
            // narrower and 0.03 further along z than the one before it.
            fireVertex(pose, consumer, halfWidth, 0.0F - y, z, u1, v1);
            fireVertex(pose, consumer, -halfWidth, 0.0F - y, z, u0, v1);
            fireVertex(pose, consumer, -halfWidth, 1.4F - y, z, u0, v0);
            fireVertex(pose, consumer, halfWidth, 1.4F - y, z, u1, v0);
            fitY -= 0.45F;
            y -= 0.45F;
            halfWidth *= 0.9F;
            z += 0.03F;
            i++;
        }
        poseStack.m_85849_();
    }

    private static void fireVertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float z, float u, float v) {
        // Every vertex gets the same constants (four 255s, then 0 and 10, then 240, then the
        // vector 0, 1, 0); only position and texture coordinates vary.
        consumer.m_252986_(pose.m_252922_(), x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_7122_(0, 10).m_85969_(240).m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
    }

    private static TextureAtlasSprite soulFire(ResourceLocation spriteLocation) {
        // Sprites are looked up from the atlas on every render call rather than cached.
        return Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(spriteLocation);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Skips the start phase and an empty map, so the sweep costs nothing while no entity has
        // blue fire.
        if (event.phase != TickEvent.Phase.END || BLUE_FIRE.isEmpty()) {
            return;
        }
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level no entry can be resolved, so the whole map is dropped.
        if (level == null) {
            BLUE_FIRE.clear();
            return;
        }
        Iterator<Map.Entry<Integer, UUID>> it = BLUE_FIRE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, UUID> entry = it.next();
            Entity entity = level.m_6815_(entry.getKey());
            // Removal goes through the iterator, which is what allows deleting entries during the
            // loop without a ConcurrentModificationException.
            if (entity == null || !entity.m_20148_().equals(entry.getValue())) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) {
            BLUE_FIRE.clear();
        }
    }
}
