/*
 * Runnable that shows the stored ticker on the activity. Both switch branches call showTicker with
 * the same ticker, so the mode given at construction does not change what runs.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import exchange.TickerInfo;

public final class QuoteRefreshTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final TickerInfo quote;

    public QuoteRefreshTask(MainActivity activity, TickerInfo quote, int i) {
        this.mode = i;
        this.activity = activity;
        this.quote = quote;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TickerInfo info = this.quote;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.showTicker(info);
                return;
            default:
                activity.showTicker(info);
                return;
        }
    }
}
