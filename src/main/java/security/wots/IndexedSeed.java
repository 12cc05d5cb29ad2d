/*
 * Pairs a seed with an index; nextIndex returns a new pair one index higher that shares the same
 * seed array.
 */
package security.wots;

import java.io.Serializable;

public final class IndexedSeed implements Serializable {
    public final int index;
    public final byte[] seed;

    public IndexedSeed(final int index, final byte[] seed) {
        this.index = index;
        this.seed = seed;
    }

    public final IndexedSeed nextIndex() {
        return new IndexedSeed(this.index + 1, this.seed);
    }
}
