/*
 * Reads a timestamp as a long key: mode 0 takes a ticker's updateTime, and any other mode reads
 * the "time" field of a JSONObject, giving 0 when it is absent or not numeric.
 */
package app.wallet.ui;

import java.util.function.ToLongFunction;

import org.json.JSONObject;

import exchange.TickerInfo;

public final class TimestampExtractor implements ToLongFunction {
    public final int mode;

    public TimestampExtractor(int i) {
        this.mode = i;
    }

    @Override
    public final long applyAsLong(Object obj) {
        switch (this.mode) {
            case 0:
                TickerInfo ticker = (TickerInfo) obj;
                return ticker.updateTime;
            default:
                return ((JSONObject) obj).optLong("time", 0L);
        }
    }
}
