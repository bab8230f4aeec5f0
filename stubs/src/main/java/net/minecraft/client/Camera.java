// Stand-in for Camera: only its yaw.
package net.minecraft.client;

public class Camera {
    public float yRot;

    /** getYRot */
    public float m_90590_() { return yRot; }
}
