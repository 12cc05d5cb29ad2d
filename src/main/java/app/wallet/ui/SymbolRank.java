/*
 * Gives each ticker a sort key from its symbol: BNBUSDT 0, BTCUSDT 1, ETHUSDT 2, SOLUSDT 3 and any
 * other symbol 4. Used as a key, it puts these four pairs ahead of the rest in that order.
 */
package app.wallet.ui;

import java.util.function.ToIntFunction;

import exchange.TickerInfo;

public final class SymbolRank implements ToIntFunction {
    public SymbolRank() {
    }

    @Override
    public final int applyAsInt(Object obj) {
        TickerInfo ticker = (TickerInfo) obj;
        String str = ticker.symbol;
        switch (str) {
            case "ETHUSDT":
                return 2;
            case "BTCUSDT":
                return 1;
            case "SOLUSDT":
                return 3;
            case "BNBUSDT":
                return 0;
            default:
                return 4;
        }
    }
}
