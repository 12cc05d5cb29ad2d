/*
 * Immutable market data for one symbol. Prices are BigDecimal, so showMarkets and showTicker print
 * them with toPlainString and no float rounding, and formatTime turns updateTime into the shown
 * time.
 */
package exchange;

import java.math.BigDecimal;

/** One 24 h market ticker as TickerFetcher parsed it; updateTime is the close time in ms. */
public final class TickerInfo {
    public final String symbol;
    public final BigDecimal lastPrice;
    public final BigDecimal changePercent;
    public final BigDecimal highPrice;
    public final BigDecimal lowPrice;
    public final long updateTime;

    public TickerInfo(String symbol, BigDecimal lastPrice, BigDecimal changePercent, BigDecimal highPrice, BigDecimal lowPrice, long updateTime) {
        this.symbol = symbol;
        this.lastPrice = lastPrice;
        this.changePercent = changePercent;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
        this.updateTime = updateTime;
    }
}
