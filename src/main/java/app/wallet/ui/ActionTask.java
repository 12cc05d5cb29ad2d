/*
 * Runs one of two actions for a swap quote, chosen by the int passed at construction. A nonzero
 * action opens approvals for the source token's contract. Zero runs a QuoteTask under a progress
 * dialog, with an ActionCallback for the result.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import exchange.FeeBreakdown;

public final class ActionTask implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final FeeBreakdown quote;

    public ActionTask(MainActivity activity, FeeBreakdown quote, int i) {
        this.action = i;
        this.activity = activity;
        this.quote = quote;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            this.activity.openApprovals(this.quote.fromToken.contractAddress);
        } else if (this.activity.watchAddress == null && this.activity.currentWallet() != null) {
            if (this.activity.checkReady()) {
                this.activity.runWithProgress("\u6838\u5bf9\u6388\u6743\u4e0e\u5151\u6362\u8d39\u7528", new QuoteTask(this.activity, this.quote, 1), new ActionCallback(this.activity, 4));
            }
        } else {
            this.activity.showToast("\u8bf7\u5207\u6362\u5230\u672c\u5730\u94b1\u5305\u540e\u5151\u6362");
        }
    }
}
