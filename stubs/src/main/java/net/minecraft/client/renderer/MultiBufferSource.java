// Stand-in for MultiBufferSource: hands out a vertex consumer per render type (standin.DrawRecorder records them).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);
}
