/*
 * Keeps a list of Reservation entries, a millisecond clock and a sleeper, plus a fixed table
 * mapping JSON-RPC method names to integer values. The reservations list is guarded by
 * synchronizing on the list itself, so any code that touches it must lock that same object.
 * release re-times one request's pending reservations from the current clock reading.
 */
package exchange;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

public final class RequestThrottler {
    public final LongSupplier clock;
    public final LongConsumer sleeper;
    public long lastStepMillis;
    public final ArrayList reservations;
    public static final Object SUPPORTED_METHODS;

    static {
        SUPPORTED_METHODS = MapsKt.mapOf(new Pair[]{new Pair("eth_chainId", 5), new Pair("eth_blockNumber", 5), new Pair("eth_getBalance", 15), new Pair("eth_getCode", 15), new Pair("eth_gasPrice", 15), new Pair("eth_getTransactionCount", 25), new Pair("eth_call", 20), new Pair("eth_estimateGas", 75), new Pair("eth_sendRawTransaction", 150), new Pair("eth_getTransactionReceipt", 15)});
    }

    public RequestThrottler() {
        this.clock = new MillisClock();
        this.sleeper = new Sleeper();
        this.reservations = new ArrayList();
    }

    // Moves the request's pending reservations to now, spaced 1100 ms apart.
    public final void release(ThrottleRequest request) {
        if (request == null) {
            return;
        }
        synchronized (this.reservations) {
            // now comes from MillisClock, so the times are monotonic milliseconds, not epoch time.
            long now = this.clock.getAsLong();
            ArrayList arrayList = new ArrayList();
            // Matches keep their list order. Reservations already released or belonging to other
            // ids stay untouched.
            for (Object element : this.reservations) {
                Reservation it = (Reservation) element;
                if (it.id == request.id && it.pending) {
                    arrayList.add(element);
                }
            }
            int index = 0;
            for (Object item : arrayList) {
                int nextIndex = index + 1;
                // index turns negative only after int overflow, which the Kotlin helper reports.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Reservation reservation = (Reservation) item;
                // With now = 5000 and three matches, at becomes 5000, 6100 and 7200.
                reservation.at = index * 1100L + now;
                reservation.pending = false;
                index = nextIndex;
            }
        }
    }
}
