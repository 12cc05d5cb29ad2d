/*
 * Finishes a portfolio request. A request that a newer one has replaced is ignored; otherwise the
 * loading flag is cleared, the balance snapshot is saved as JSON and the asset view is
 * re-rendered. If the network or address changed while the request ran, the snapshot is discarded
 * instead, and a fresh load starts when the asset tab is showing.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wallet.BalanceSnapshot;
import wallet.Network;

/** 资产请求完成后核对请求号与当前钱包，写入缓存并刷新资产界面。 */
public final class PortfolioCacheTask implements Runnable {
    public final MainActivity activity;
    public final int requestId;
    public final Network network;
    public final String address;
    public final BalanceSnapshot snapshot;
    public final List tickers;

    public PortfolioCacheTask(MainActivity activity, int requestId, Network network,
                       String address, BalanceSnapshot snapshot, ArrayList tickers) {
        this.activity = activity;
        this.requestId = requestId;
        this.network = network;
        this.address = address;
        this.snapshot = snapshot;
        this.tickers = tickers;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A stale id returns before touching portfolioLoading, which now belongs to the newer
        // request.
        if (requestId != activity.portfolioRequestId) return;
        activity.portfolioLoading = false;
        if (!activity.active || !activity.isWalletReady()) return;
        if (activity.currentNetwork != network
                || !address.equalsIgnoreCase(String.valueOf(activity.currentAddress()))) {
            if (activity.currentTab.equals("资产")) activity.loadPortfolio(false);
            return;
        }
        try {
            String json = snapshot.toJson().toString();
            // Lowercasing with Locale.ROOT makes spellings that differ only in case share one
            // entry, e.g. 0xAbC gives portfolio-56-0xabc. The same JSON goes under the shared key
            // in the same edit.
            String key = "portfolio-56-" + address.toLowerCase(Locale.ROOT);
            activity.prefs.edit().putString(key, json)
                    .putString("portfolio-56", json).apply();
        } catch (Exception failure) {
            activity.showMessage("缓存保存失败，未清空旧数据");
            // Returning here skips storing tickers and rendering, so the view keeps its earlier
            // data.
            return;
        }
        try {
            if (tickers != null) activity.storeTokens(tickers);
            activity.renderPortfolio();
        } catch (Exception retained) {
            activity.showMessage("缓存保存失败，未清空旧数据");
        }
    }
}
