// Stand-in for EntityRenderDispatcher: an entity's render pass, here only the vanilla flame on burning entities.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public void render(Entity entity, PoseStack poseStack, MultiBufferSource buffer) {
        if (entity.m_6051_()) this.m_114453_(poseStack, buffer, entity);
    }

    /** renderFlame */
    private void m_114453_(PoseStack poseStack, MultiBufferSource buffer, Entity entity) {
        // Vanilla draws several stacked, camera-facing quads that alternate the fire_0 and fire_1
        // sprites; this stub draws a single unrotated fire_0 quad.
        TextureAtlasSprite fire = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(new ResourceLocation("block/fire_0"));
        VertexConsumer consumer = buffer.m_6299_(Sheets.m_110790_());
        PoseStack.Pose pose = poseStack.m_85850_();
        float w = entity.m_20205_() * 0.7F, h = entity.m_20206_();
        vertex(pose, consumer, w, 0, fire.m_118410_(), fire.m_118412_());
        vertex(pose, consumer, -w, 0, fire.m_118409_(), fire.m_118412_());
        vertex(pose, consumer, -w, h, fire.m_118409_(), fire.m_118411_());
        vertex(pose, consumer, w, h, fire.m_118410_(), fire.m_118411_());
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float u, float v) {
        consumer.m_252986_(pose.m_252922_(), x, y, 0).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_7122_(0, 10).m_85969_(240).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
    }
}
