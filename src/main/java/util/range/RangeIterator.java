/*
 * Yields each int from first to last by step, boxed as Integer, and refuses removal. hasNext is
 * computed up front and cleared once last has been handed out.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class RangeIterator implements Iterator, KMappedMarker {
    public final int step;

    public final int last;

    public boolean hasNext;

    public int next;

    public RangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // Whether the range is empty depends on the sign of step: 5..1 with step 1, or 1..5 with
        // step -1, starts with hasNext false.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = !this.hasNext ? last : first;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override // java.util.Iterator
    public Object next() {
        int value = this.next;
        // Ending relies on first plus whole steps landing exactly on last: 1..5 with step 2 gives
        // 1, 3, 5. On an empty range next was set to last, so the first call throws.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return Integer.valueOf(value);
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
