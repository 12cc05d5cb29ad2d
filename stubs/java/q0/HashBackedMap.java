package q0;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;

/**
 * kotlinx-collections-immutable's PersistentHashMap of an ordered set's elements to their links (previous, next),
 * as Compose runtime bundles it; count is its size.
 */
public final class HashBackedMap {
    public static final HashBackedMap DEFAULT = new HashBackedMap(PersistentHashMap.Companion.<Object, Links>emptyOf$runtime());

    public final PersistentHashMap<Object, Links> map;
    public final int count;

    public HashBackedMap(PersistentHashMap<Object, Links> map) {
        this.map = map;
        this.count = map.size();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }
}
