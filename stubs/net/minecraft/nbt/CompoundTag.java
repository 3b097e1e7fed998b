// Stand-in for Minecraft 1.20.1's CompoundTag: named values in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public Set<String> m_128431_() { return values.keySet(); }
    public boolean m_128456_() { return values.isEmpty(); }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        // The element type is ignored here; the game gives an empty list when the stored list
        // holds another type.
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public Tag m_128365_(String key, Tag tag) {
        return values.put(key, tag) instanceof Tag old ? old : null;
    }

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
}
