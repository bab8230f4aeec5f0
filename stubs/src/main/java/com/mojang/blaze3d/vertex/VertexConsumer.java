// Stand-in for VertexConsumer: the vertex builder calls a renderer makes (standin.DrawRecorder records them).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);
    /** color */
    VertexConsumer m_6122_(int r, int g, int b, int a);
    /** uv */
    VertexConsumer m_7421_(float u, float v);
    /** overlayCoords */
    VertexConsumer m_7122_(int u, int v);
    /** uv2 */
    VertexConsumer m_85969_(int light);
    /** normal */
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);
    /** endVertex */
    void m_5752_();
}
