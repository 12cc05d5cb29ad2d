/*
 * Defines the duration range bounds and a factory that folds a millisecond count and a nanosecond
 * count into one encoded long, using the nanosecond form while the total fits.
 */
package duration;

import support.CompanionHolder;
import timeutil.DurationMath;

public abstract class Duration implements Comparable {

    public static final CompanionHolder COMPANION = new CompanionHolder(29, (byte) 0);

    public static final long MAX_DURATION = DurationMath.fromMillis(DurationMath.MAX_MILLIS);

    public static final long MIN_DURATION = DurationMath.fromMillis(-DurationMath.MAX_MILLIS);

    // 由毫秒和纳秒组合出时长：结果在纳秒可表示范围内时按纳秒编码，否则按毫秒编码。
    public static final long plus(long millis, long nanos) {
        long nanosPerMilli = 1000000;
        long carryMillis = nanos / nanosPerMilli;
        long totalMillis = DurationMath.add(millis, carryMillis);
        if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
            // The shift binds after the sum, so the whole nanosecond total is shifted: millis 5
            // and nanos 2500000 give carry 2, total 7, then (7000000 + 500000) << 1 = 15000000.
            return totalMillis * nanosPerMilli + (nanos - carryMillis * nanosPerMilli) << 1;
        }
        return DurationMath.fromMillis(totalMillis);
    }
}
