// Stand-in for Minecraft's CompoundTag: a map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return 10; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public java.util.Set<String> getAllKeys() { return tags.keySet(); }

    /** put */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, new ValueTag((byte) 8, value)); }

    /** putBoolean */
    public void m_128379_(String key, boolean value) { tags.put(key, new ValueTag((byte) 1, value ? 1 : 0)); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, new ValueTag((byte) 3, value)); }

    public void putDouble(String key, double value) { tags.put(key, new ValueTag((byte) 6, value)); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); 99 means any number */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof ValueTag v && v.value() instanceof Number);
    }

    public Tag get(String key) { return tags.get(key); }

    private Object value(String key, int type) {
        return m_128425_(key, type) ? ((ValueTag) tags.get(key)).value() : null;
    }

    /** getInt */
    public int m_128451_(String key) { return value(key, 99) instanceof Number n ? n.intValue() : 0; }

    public double getDouble(String key) { return value(key, 99) instanceof Number n ? n.doubleValue() : 0; }

    /** getString */
    public String m_128461_(String key) { return value(key, 8) instanceof String s ? s : ""; }

    /** getBoolean */
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    /** getCompound: the stored compound, or a new detached one */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list when its elements have the type (or it is empty), else a new detached one */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type) ? l : new ListTag();
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    /**
     * Prints the map form, not vanilla's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
