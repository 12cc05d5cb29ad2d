/*
 * Fetches 24-hour ticker statistics for five USDT pairs from the public Binance market-data API
 * through ApiClient.get and turns the JSON array into TickerInfo objects. parseTickers does all
 * validation and is static, taking now as an argument. fetchTickers supplies the wall-clock time
 * and always demands fresh data.
 */
package exchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TickerFetcher {
    public static final Set SUPPORTED_SYMBOLS = Set.of("BNBUSDT", "BTCUSDT", "ETHUSDT", "SOLUSDT", "USDCUSDT");
    public final ApiClient client;

    public TickerFetcher(ApiClient client) {
        this.client = client;
    }

    /**
     * Accepts only plain decimals: an optional minus, 1 to 30 integer digits and an optional
     * fraction of 1 to 30 digits. "12.5" passes, while "1e5", ".5", "+3" and a null (which becomes
     * "null") are rejected.
     */
    public static BigDecimal toDecimal(Object raw) {
        String value = String.valueOf(raw);
        if (!value.matches("-?[0-9]{1,30}(\\.[0-9]{1,30})?")) {
            throw new IllegalArgumentException("行情数值格式无效");
        }
        return new BigDecimal(value);
    }

    // Close times may lead now by at most 60 s; when requireFresh, they may lag by at most 120 s.
    public static ArrayList parseTickers(JSONArray jSONArray, long now, boolean requireFresh) throws JSONException {
        if (jSONArray.length() > 20) {
            throw new IllegalArgumentException("行情响应过大");
        }
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject ticker = jSONArray.getJSONObject(i);
            String symbol = ticker.getString("symbol");
            // Unsupported symbols are skipped silently. A repeated symbol keeps only its first
            // entry, because the set's add returns false for the repeat.
            if (SUPPORTED_SYMBOLS.contains(symbol) && hashSet.add(symbol)) {
                BigDecimal lastPrice = toDecimal(ticker.get("lastPrice"));
                BigDecimal changePercent = toDecimal(ticker.get("priceChangePercent"));
                BigDecimal highPrice = toDecimal(ticker.get("highPrice"));
                BigDecimal lowPrice = toDecimal(ticker.get("lowPrice"));
                long closeTime = ticker.getLong("closeTime");
                // One invalid supported ticker fails the whole parse. With now = 1000000 and
                // requireFresh, a closeTime of 870000 is below 880000 and is rejected.
                // changePercent may have any sign.
                if (lastPrice.signum() <= 0 || lowPrice.signum() <= 0 || highPrice.compareTo(lowPrice) < 0 || closeTime <= 0L
                        || closeTime > 60000L + now || requireFresh && closeTime < now - 120000L) {
                    throw new IllegalArgumentException("行情缺失或过期，不伪造实时价格");
                }
                arrayList.add(new TickerInfo(symbol, lastPrice, changePercent, highPrice, lowPrice, closeTime));
            }
        }
        // An empty array, or one with no supported symbols, ends here.
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("服务未返回有效行情");
        }
        return arrayList;
    }

    public final ArrayList fetchTickers() throws IOException, JSONException {
        return parseTickers(new JSONArray(this.client.get("https://data-api.binance.vision/api/v3/ticker/24hr?symbols=%5B%22BNBUSDT%22,%22BTCUSDT%22,%22ETHUSDT%22,%22SOLUSDT%22,%22USDCUSDT%22%5D", null)), System.currentTimeMillis(), true);
    }
}
