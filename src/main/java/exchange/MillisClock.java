/*
 * Supplies monotonic milliseconds from System.nanoTime, fit for measuring intervals but not for
 * wall-clock time.
 */
package exchange;

import java.util.function.LongSupplier;

public final class MillisClock implements LongSupplier {
    @Override
    public final long getAsLong() {
        return System.nanoTime() / 1000000;
    }
}
