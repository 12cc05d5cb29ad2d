package util.range;

import java.util.Iterator;

/**
 * Kotlin's kotlin.ranges.IntProgression with its bounds as fields: from first in steps of step to last, the last
 * value reached in whole steps that does not pass the given end.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        if (step == Integer.MIN_VALUE) throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<Integer> iterator() {
        return new RangeIterator(first, last, step);
    }

    /**
     * There is no equals or hashCode here, so progressions compare by identity. Kotlin's
     * IntProgression compares first, last and step, and treats all empty progressions as equal.
     */
    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
