// Stand-in for PoseStack: a matrix stack on org.joml.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }

    /** pushPose */
    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().m_252922_()), new Matrix3f(m_85850_().m_252943_()))); }
    /** popPose */
    public void m_85849_() { poses.pop(); }
    /** last */
    public Pose m_85850_() { return poses.peek(); }
    /** scale */
    public void m_85841_(float x, float y, float z) { m_85850_().m_252922_().scale(x, y, z); m_85850_().m_252943_().scale(1 / x, 1 / y, 1 / z); }
    /** translate */
    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_().translate(x, y, z); }
    /** mulPose */
    public void m_252781_(Quaternionf rotation) { m_85850_().m_252922_().rotate(rotation); m_85850_().m_252943_().rotate(rotation); }

    public record Pose(/** pose */ Matrix4f m_252922_, /** normal */ Matrix3f m_252943_) {}
}
