package timeutil;

/** kotlin.time.Duration's millisecond encoding and millisecond addition. */
public final class DurationMath {
    /** The largest millisecond count: beyond it a duration is infinite. */
    public static final long MAX_MILLIS = 4611686018427387903L;

    private DurationMath() {}

    /** A duration of millis milliseconds: the count shifted left, with the low bit set to mark milliseconds. */
    public static long fromMillis(long millis) {
        return (millis << 1) + 1;
    }

    /** The sum, held within -MAX_MILLIS..MAX_MILLIS (the infinite durations) where it goes past them. */
    public static long add(long a, long b) {
        long sum = a + b;
        // overflow: both operands have the sign the sum lost
        if (((a ^ sum) & (b ^ sum)) < 0) return a < 0 ? -MAX_MILLIS : MAX_MILLIS;
        return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, sum));
    }
}
