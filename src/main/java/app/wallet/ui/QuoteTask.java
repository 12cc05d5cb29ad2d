/*
 * Does background work for the wallet activity, with kind choosing what run does. Kind 1 checks a
 * swap quote's age, chains and route, then prepares a swap, flagging an approval step when the
 * current allowance is below the amount. Kind 2 prepares a given transfer. Any other kind
 * downloads up to 24 hourly candles for a supported market and returns their close prices. accept
 * ignores kind: it takes a fetched token and shows an import dialog whose add button passes on the
 * Network payload and the token.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.os.SystemClock;

import io.bcwallet.local.MainActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import exchange.FeeBreakdown;
import exchange.RpcClient;
import exchange.TickerFetcher;
import exchange.TickerInfo;
import swap.Confirmation;
import wallet.Network;
import wallet.Token;
import wallet.TransferRequest;

public final class QuoteTask implements ResultCallback, RemoteCall {
    public final int kind;
    public final MainActivity activity;
    public final Object payload;

    public QuoteTask(MainActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void accept(Object obj) {
        Network network = (Network) payload;
        final Token token = (Token) obj;

        String str = "导入 " + token.symbol;

        final MainActivity activity = this.activity;
        AlertDialog.Builder builderV = activity.dialogBuilder(str);
        // The network line is fixed text. The full contract address is shown for checking, and the
        // cancel button has a null listener, so it only dismisses the dialog.
        builderV.setMessage("网络：BSC 主网\n精度：" + token.decimals + "\n完整合约：\n" + token.contractAddress + "\n\n请独立核验来源，元数据可被伪造。").setNegativeButton("取消", null).setPositiveButton("添加", new DialogActionListener(activity, network, token, 2)).show();
    }

    @Override
    public Object run() throws IOException, JSONException {
        int i = this.kind;
        long lastOpenTime = 0;
        Object obj = this.payload;
        final MainActivity mainActivity = this.activity;
        switch (i) {
            case 1:
                FeeBreakdown quote = (FeeBreakdown) obj;
                BigInteger amount = quote.payAmount;
                BigInteger minAmountOut = quote.minimumOut;
                Token toToken = quote.toToken;
                // fromToken is the token spent, and toToken the token received. The route and the
                // allowance both check the spent token.
                Token fromToken = quote.fromToken;
                String address = fromToken.contractAddress;
                List route = quote.path;
                // j is the quote's age in ms; a future timestamp gives a negative age and is
                // rejected, a quote 30000 ms old passes, and one 30001 ms old fails.
                long j = System.currentTimeMillis() - quote.timestamp;
                if (0 > j || j >= 30001) {
                    throw new IllegalArgumentException("兑换预览已过期，请刷新报价");
                }
                // Both tokens must be on chain 56, and the minimum output must be above zero.
                if (!(fromToken.chainId == 56 && toToken.chainId == 56 && minAmountOut.signum() > 0)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                int size = route.size();
                // The route must hold 1 to 3 addresses.
                if (!(1 <= size && size < 4)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // Hops are lowercased with the ROOT locale, so the duplicate check ignores case
                // and is not affected by the device language.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(route, 10));
                for (String hop : (List<String>) route) {
                    arrayList.add(hop.toLowerCase(Locale.ROOT));
                }

                // the route may not repeat an address, and must start and end at the two tokens
                if ((CollectionsKt.distinct(new LinkedHashSet(arrayList)).size() == route.size())) {
                    // A token with no contract address is matched against a fixed address instead,
                    // ignoring case; the last hop is checked the same way.
                    if (!StringsKt.equals((String) CollectionsKt.first((List) route), address == null ? "0xbb4CdB9CBd36B01bD1cBaEBF2De08d9173bc095c" : address, true)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    String lastHop = (String) CollectionsKt.last((List) route);
                    String toAddress = toToken.contractAddress;
                    if (StringsKt.equals(lastHop, toAddress == null ? "0xbb4CdB9CBd36B01bD1cBaEBF2De08d9173bc095c" : toAddress, true)) {
                        // The deadline is 180 seconds from now in Unix seconds. distinct keeps
                        // route order and removes nothing here, since duplicates were already
                        // rejected.
                        Confirmation routePlan = new Confirmation(fromToken, toToken, amount, minAmountOut, CollectionsKt.distinct(route), (System.currentTimeMillis() / 1000) + 180);
                        // an approval comes first when the allowance does not cover the amount
                        boolean needsApproval = false;
                        // A native token has no allowance to check, so needsApproval stays false.
                        if (!fromToken.isNative()) {
                            RpcClient rpcClient = mainActivity.rpcClient;
                            String owner = mainActivity.walletAddress();
                            // Reads the owner's allowance on the spent token's contract through a
                            // node chosen for the BSC RPC URL; an allowance of 100 against an
                            // amount of 150 sets needsApproval.
                            needsApproval = rpcClient.allowance(rpcClient.selectNode(Network.BSC, mainActivity.rpcUrl(Network.BSC)), address, owner, "").compareTo(amount) < 0;
                        }

                        // Passes 4 when approval is needed and 3 otherwise, and stamps the prepare
                        // call with the current elapsed time.
                        return mainActivity.rpcClient.prepareTransaction(new TransferRequest(Network.BSC, fromToken, mainActivity.walletAddress(), "", amount, needsApproval ? 4 : 3, routePlan), mainActivity.rpcUrl(Network.BSC), SystemClock.elapsedRealtime());

                    }

                    throw new IllegalArgumentException("Failed requirement.");
                }
                throw new IllegalArgumentException("Failed requirement.");
            case 2:
                TransferRequest pl = (TransferRequest) obj;
                // Kind 2 prepares the transfer against the RPC URL of its own network rather than
                // fixed BSC.
                return mainActivity.rpcClient.prepareTransaction(pl, mainActivity.rpcUrl((Network) pl.network), SystemClock.elapsedRealtime());
            default:
                TickerInfo market = (TickerInfo) obj;
                TickerFetcher fetcher = mainActivity.tickerFetcher;
                String symbol = market.symbol;
                // Only listed symbols are queried, so the symbol placed in the URL always comes
                // from that fixed set.
                if (!TickerFetcher.SUPPORTED_SYMBOLS.contains(symbol)) {
                    throw new IllegalArgumentException("不支持此行情市场");
                }
                // Asks for the last 24 one-hour candles; the body must parse as a JSON array of
                // arrays.
                JSONArray candles = new JSONArray(fetcher.client.get("https://data-api.binance.vision/api/v3/klines?symbol=" + symbol + "&interval=1h&limit=24", null));
                // Between 2 and 24 candles are accepted; any other count fails.
                if (candles.length() < 2 || candles.length() > 24) {
                    throw new IllegalStateException("K 线响应无效");
                }
                ArrayList closes = new ArrayList();
                for (int index = 0; index < candles.length(); index++) {
                    JSONArray candle = candles.getJSONArray(index);
                    long openTime = candle.getLong(0);
                    BigDecimal closePrice = TickerFetcher.toDecimal(candle.get(4));
                    // Open times must rise strictly from 0, closes must be positive, and no candle
                    // may open more than 60 s ahead of now; times 1000 then 1000 fail on the
                    // second candle. One bad candle fails the whole request instead of being
                    // skipped.
                    if (openTime > lastOpenTime && closePrice.signum() > 0 && openTime <= System.currentTimeMillis() + 60000) {
                        closes.add(closePrice);
                        lastOpenTime = openTime;
                    } else {
                        throw new IllegalStateException("K 线数据无效");
                    }
                }
                // The list holds the close prices as BigDecimal values in candle order.
                return closes;
        }
    }
}
