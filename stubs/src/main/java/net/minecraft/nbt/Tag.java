// Stand-in for Minecraft's NBT Tag: a typed value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    /** getId */
    byte m_7060_();

    /** copy */
    Tag m_6426_();
}

/** A scalar tag (byte 1, int 3, double 6, string 8). */
record ValueTag(byte m_7060_, Object value) implements Tag {
    @Override public Tag m_6426_() { return this; }
}
