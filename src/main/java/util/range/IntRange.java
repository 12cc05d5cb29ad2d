/*
 * Represents an inclusive int range on top of IntProgression, which is empty whenever first
 * exceeds last. Equality and hashing treat every empty range as a single value, and compare only
 * the two end points otherwise.
 */
package util.range;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges skip the bound check and return true whatever their bounds, so 5..3
            // equals 9..1. A non-empty range must match both first and last.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (this.first != intRange.first || this.last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override // util.range.IntProgression
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // util.range.IntProgression
    public String toString() {
        return this.first + ".." + this.last;
    }
}
