package j;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;
import q0.HashBackedMap;

/** kotlinx-collections-immutable's PersistentOrderedSetIterator: from first along the links' next, once per element. */
public final class LinkedSetIterator extends PersistentOrderedSetIterator<Object> {
    public LinkedSetIterator(Object first, HashBackedMap map) {
        super(first, map.map);
    }
}
