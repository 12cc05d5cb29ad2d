/*
 * A read-only set view over a q0.HashBackedMap. Its size is the map's count, and membership is a
 * key lookup in the map. Each iteration creates a new LinkedSetIterator that starts from first and
 * walks through the map. second is stored alongside first, but none of the methods shown here read
 * it.
 */
package util.collect;

import kotlin.collections.AbstractSet;

import j.LinkedSetIterator;

import java.util.Iterator;

public final class MapEntryList extends AbstractSet<Object> implements o0.ReadOnlySet {
    public static final MapEntryList DEFAULT;
    public final Object first;
    public final Object second;
    public final q0.HashBackedMap map;

    static {
        // Shared instance whose first and second elements are both the sentinel.
        DEFAULT = new MapEntryList(s0.Sentinel.INSTANCE, s0.Sentinel.INSTANCE, q0.HashBackedMap.DEFAULT);
    }

    public MapEntryList(Object first, Object second, q0.HashBackedMap map) {
        this.first = first;
        this.second = second;
        this.map = map;
    }

    @Override
    public int getSize() {
        return this.map.count;
    }

    @Override
    public boolean contains(Object key) {
        // Only the map's keys are tested, so the set's elements are the map's keys.
        return this.map.containsKey(key);
    }

    @Override
    public Iterator iterator() {
        // Returns a new iterator on every call, so separate loops do not share a position.
        return new LinkedSetIterator(this.first, this.map);
    }
}
