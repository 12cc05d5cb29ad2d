/*
 * Exercises token handling through MainActivity against chain: importing a token contract, the
 * per-token menu and its risk check, and the markets list with its chart. The helpers compose into
 * a user flow: startWithWallet imports the shared phrase and waits for the first balance, lookUp
 * reads a contract address, confirm accepts the newest dialog, and option picks a named entry from
 * the token's more-actions menu. The ticker rules are also checked directly on
 * TickerFetcher.parseTickers with payloads built by ticker, since the screen shows only tickers
 * that pass. Every UI test starts with startWithWallet so the wallet screen and its tokens exist.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Looper;
import app.wallet.ui.PriceChartView;
import app.wallet.ui.QuoteTask;
import app.wallet.ui.SymbolRank;
import device.BiometricAnswer;
import exchange.TickerFetcher;
import exchange.TickerInfo;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Through MainActivity, against the stand-in: token import, the token menu and its risk check, markets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class TokenJobsTest extends UiDriver {
    /**
     * Contract that chain serves as token LOT, as the import dialog's title shows.
     */
    static final String LOT = "0x7e1a4cf1f9ae8a58c0ad1bb3f4a4a0d8a3c2b915";

    void startWithWallet() throws Exception {
        importPhrase(PHRASE);
        approve();
        // Waiting for the balance text and for busy to clear means the portfolio load has finished
        // before any token is touched.
        waitFor(() -> shows("1.25") && !activity.busy);
    }

    void lookUp(String contract) throws Exception {
        type("代币合约地址", contract);
        click("读取合约");
        // The contract read completes asynchronously, hence the wait on busy.
        waitFor(() -> !activity.busy);
    }

    void confirm() {
        // Accepts whichever alert dialog is newest, so it must directly follow the step that
        // opened that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void importATokenContractAndSeeItsBalance() throws Exception {
        startWithWallet();
        click("添加代币");
        // The wallet's own address has no contract code and is refused before any dialog opens.
        lookUp(ADDRESS);
        assertEquals("地址没有有效合约代码", ShadowToast.getTextOfLatestToast());
        // A contract reading as OLD still reaches the import dialog, which is left unconfirmed.
        lookUp("0x2e3f5a1b9c7d4e6f8091a2b3c4d5e6f708192a3b");
        assertEquals("导入 OLD", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        lookUp(LOT);
        assertEquals("导入 LOT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        assertEquals("代币已添加", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shows("LOT") && shows("42.5"));
        click("添加代币");
        // toUpperCase also turns 0x into 0X, so the prefix is put back; only the case of the hex
        // letters differs, and the import is still caught as a duplicate.
        lookUp(LOT.toUpperCase().replace("0X", "0x"));
        confirm();
        assertEquals("代币已存在", ShadowToast.getTextOfLatestToast());
        JSONArray full = new JSONArray();
        // Twenty filler entries with addresses 0x…01 to 0x…14 fill the list and none of them is
        // LOT, so the refusal below comes from the count alone.
        for (int i = 0; i < 20; i++) full.put(new JSONObject().put("symbol", "T" + i).put("decimals", 18).put("contract", String.format("0x%040x", i + 1)));
        // Writes straight to the preferences key the activity reads its token list from, skipping
        // the UI for the filler.
        activity.prefs.edit().putString("tokens-56", full.toString()).apply();
        lookUp(LOT);
        confirm();
        assertEquals("每个网络最多导入 20 个代币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickersAreCheckedBeforeTheyShow() throws Exception {
        long now = System.currentTimeMillis();
        JSONArray many = new JSONArray();
        // 21 entries are refused as an oversized response.
        for (int i = 0; i < 21; i++) many.put(ticker("BNBUSDT", "1", "2", "1", now));
        assertEquals("行情响应过大", assertThrows(IllegalArgumentException.class, () -> TickerFetcher.parseTickers(many, now, true)).getMessage());
        // Each case is refused with the same message: a close time 1 ms more than two minutes old,
        // high below low, a zero last price, and a close time 1 ms more than one minute ahead.
        for (JSONObject stale : new JSONObject[] {ticker("BNBUSDT", "1", "2", "1", now - 120_001), ticker("BNBUSDT", "1", "1", "2", now), ticker("BNBUSDT", "0", "2", "1", now), ticker("BNBUSDT", "1", "2", "1", now + 60_001)})
            assertEquals("行情缺失或过期，不伪造实时价格", assertThrows(IllegalArgumentException.class, () -> TickerFetcher.parseTickers(new JSONArray().put(stale), now, true)).getMessage());
        // A response holding only an unsupported symbol leaves nothing valid.
        assertEquals("服务未返回有效行情", assertThrows(IllegalArgumentException.class, () -> TickerFetcher.parseTickers(new JSONArray().put(ticker("XRPUSDT", "1", "2", "1", now)), now, true)).getMessage());
        // Exponent notation in the prices is refused.
        assertThrows(IllegalArgumentException.class, () -> TickerFetcher.parseTickers(new JSONArray().put(ticker("BNBUSDT", "1e3", "2e3", "1", now)), now, true));
        // A mixed response in which XRP is unsupported and SOL appears twice; the price 2 at index
        // 1 after the stable sort shows the first SOL entry is the one that comes first.
        ArrayList<TickerInfo> tickers = TickerFetcher.parseTickers(new JSONArray().put(ticker("USDCUSDT", "1", "1", "1", now)).put(ticker("XRPUSDT", "1", "2", "1", now))
                .put(ticker("SOLUSDT", "2", "3", "1", now)).put(ticker("BNBUSDT", "600", "610", "590", now)).put(ticker("SOLUSDT", "9", "9", "9", now)), now, true);
        // QuoteTask checks the market itself, so an unsupported symbol is refused even when a
        // ticker is handed to it directly.
        assertEquals("不支持此行情市场", assertThrows(IllegalArgumentException.class, () -> new QuoteTask(activity, new TickerInfo("XRPUSDT", BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE, now), 0).run()).getMessage());
        // SymbolRank gives each symbol an int rank, and sorting by it puts BNB, SOL and USDC
        // first, in that order.
        tickers.sort(Comparator.comparingInt(new SymbolRank()));
        assertEquals("BNBUSDT SOLUSDT USDCUSDT 2", tickers.get(0).symbol + " " + tickers.get(1).symbol + " " + tickers.get(2).symbol + " " + tickers.get(1).lastPrice);
    }

    static JSONObject ticker(String symbol, String last, String high, String low, long closeTime) throws Exception {
        // priceChangePercent is fixed at -1.5; only the symbol, the prices and the close time vary
        // between cases.
        return new JSONObject().put("symbol", symbol).put("lastPrice", last).put("priceChangePercent", "-1.5").put("highPrice", high).put("lowPrice", low).put("closeTime", closeTime);
    }

    /**
     * Opens the token's more-actions list and clicks the entry whose label matches exactly, so the
     * label must be present in that list.
     */
    void option(String label) {
        click("更多操作");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(label));
        idle();
    }

    @Test
    public void tokenMenuCopiesOpensManagesAndChecksRisk() throws Exception {
        startWithWallet();
        click("BEM");
        assertTrue(shows("1.23456789") && shows("8"));
        click("接收");
        // The receive sheet shortens the contract to its first six and last four characters,
        // 0x5ce0…695a.
        assertTrue(shows("此地址在 BSC 上接收 BEM（合约 0x5ce0…695a）。"));
        activity.onBackPressed();
        click("BEM");
        click("发送");
        assertEquals("BEM", activity.tokenSpinner.getSelectedItem());
        activity.onBackPressed();
        click("BEM");
        option("复制合约地址");
        // Compared ignoring case, so either casing of the hex letters passes.
        assertTrue("0x5ce033b2bfca3af30b3e8c8457deaf776a8b695a".equalsIgnoreCase(activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString()));
        option("在区块浏览器查看");
        assertTrue("https://bscscan.com/token/0x5ce033b2bfca3af30b3e8c8457deaf776a8b695a".equalsIgnoreCase(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        option("风险检查");
        waitFor(() -> !activity.busy);
        assertTrue(shows("蜜罐标记：已报告 · 请核验") && shows("暂停转账：未知 / 未返回") && shows("黑名单机制：未报告此标记") && shows("代码未开源：已报告 · 请核验"));
        // The source line must carry a query time in the form yyyy-MM-dd HH:mm.
        assertTrue(shows("风险数据来自第三方服务，仅供参考") && MainActivityTest.texts(activity.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.matches("GoPlus 风险标记\n本次查询 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")));
        activity.onBackPressed();
        click("USDT");
        // Approval management is reached from USDT's menu and opens the APPROVALS screen.
        option("授权管理");
        assertEquals("APPROVALS", activity.currentScreen);
        activity.onBackPressed();
        click("WBNB");
        option("风险检查");
        // For WBNB no risk data comes back, and the state is reported as unknown through a toast.
        waitFor(() -> "服务未返回该合约风险数据，状态未知".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void marketsListRefreshAndChartTheHourlyCloses() throws Exception {
        startWithWallet();
        click("行情");
        waitFor(() -> shows("BNBUSDT") && !activity.busy);
        // Price and change percent are separated by two spaces, and the percent has three
        // decimals.
        assertTrue(shows("617.3  3.210%"));
        // Sets a new last close for BNBUSDT in chain; the list keeps the old value until it
        // refreshes.
        chain.close("BNBUSDT", "620.5");
        click("刷新");
        waitFor(() -> shows("620.5  3.520%"));
        chain.close("BNBUSDT", "621");
        // No click this time: 30 seconds of looper time lets the list refresh on its own and show
        // 621.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> shows("621  3.293%"));
        click("BTCUSDT");
        waitFor(() -> !activity.busy);
        ArrayList<android.view.View> charts = new ArrayList<>();
        // The chart is found by its content description, which states its point count.
        activity.getWindow().getDecorView().findViewsWithText(charts, "真实市场收盘价折线，24 个数据点", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, charts.size());
        PriceChartView chart = (PriceChartView) charts.get(0);
        // prices holds the closes in order; the first two and the 24th come from chain's BTCUSDT
        // series.
        assertEquals("[97010, 97120]", chart.prices.subList(0, 2) + "");
        assertEquals("98820", chart.prices.get(23) + "");
        // Layout first gives the view a size; drawing onto a bitmap-backed canvas must then fill
        // linePath.
        chart.layout(0, 0, 324, 170);
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(324, 170, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(!chart.linePath.isEmpty());
    }
}
