// Stand-in for Minecraft's RandomSource: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

/**
 * Only four methods exist here; Minecraft's RandomSource also has nextLong, nextGaussian and fork,
 * among others.
 */
public interface RandomSource {
    /** nextBoolean */
    boolean m_188499_();

    /** nextDouble */
    double m_188500_();

    /** nextFloat */
    float m_188501_();

    /** nextInt(bound) */
    int m_188503_(int bound);

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public boolean m_188499_() { return random.nextBoolean(); }
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }
}
