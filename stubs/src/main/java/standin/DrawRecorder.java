// Stand-in for the game's buffer source and vertex buffers: records each render type asked for and each vertex drawn.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * One recorder serves every render type and keeps only each vertex's transformed position, texture
 * coordinates and latest requested type; colour, light and normal arguments are dropped, unlike
 * the game's buffers, which write them.
 */
public class DrawRecorder implements MultiBufferSource, VertexConsumer {
    public record Vertex(RenderType type, Vector3f pos, float u, float v) {}

    public final List<RenderType> types = new ArrayList<>();
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f pos;
    private float u, v;

    @Override public VertexConsumer m_6299_(RenderType type) { types.add(type); return this; }
    @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { pos = pose.transformPosition(x, y, z, new Vector3f()); return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_85969_(int light) { return this; }
    @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    @Override public void m_5752_() { vertices.add(new Vertex(types.get(types.size() - 1), pos, u, v)); }
}
