/*
 * Sends one signed transaction off the main thread and then records the outcome. run is the worker
 * half and accept the main-thread half; they share nothing but the Boolean that run returns. The
 * record is found in the activity's saved history by the transaction hash and updated through a
 * SubmittedStateUpdater that carries that flag.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import org.json.JSONArray;

import transaction.TransactionFilter;
import wallet.SignedTx;
import wallet.SubmittedStateUpdater;

/**
 * run performs the broadcast and reports only whether it threw. accept stores that outcome in the
 * saved history, refreshes the view and shows a toast.
 */
public final class BroadcastAction implements RemoteCall, ResultCallback {
    public final MainActivity activity;
    public final SignedTx request;

    public BroadcastAction(MainActivity activity, SignedTx request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final Object run() {
        try {
            // Any exception maps to FALSE, so a rejection and a lost reply look the same. FALSE is
            // passed on as the success flag of the history update.
            this.activity.rpcClient.broadcast(this.request);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    @Override
    public final void accept(Object result) {
        // The cast assumes accept receives what run returned, which is always TRUE or FALSE, never
        // null.
        Boolean accepted = (Boolean) result;
        // If loading or saving history fails, the view is still refreshed and a separate toast is
        // shown. The user is told even when the state was not persisted.
        try {
            JSONArray history = this.activity.loadHistory();
            String hash = this.request.txHash;
            boolean success = accepted;
            // 56L is the same chain number used in the activity's history keys; updateRecord's
            // result is the array that saveHistory stores.
            this.activity.saveHistory(TransactionFilter.updateRecord(history, 56L, hash, new SubmittedStateUpdater(success)));
        } catch (Exception e) {
            this.activity.historyVersion++;
            this.activity.refresh(true);
            this.activity.showToast("\u4ea4\u6613\u53ef\u80fd\u5df2\u5e7f\u64ad\uff0c\u72b6\u6001\u4fdd\u5b58\u5931\u8d25\uff1b\u8bf7\u6309\u5df2\u5b58\u54c8\u5e0c\u67e5\u8be2\uff0c\u52ff\u91cd\u590d\u53d1\u9001");
            return;
        }
        // historyVersion is bumped before refresh on both paths, so the refreshed view sees a new
        // version.
        this.activity.historyVersion++;
        this.activity.refresh(true);
        // TRUE picks the first message and FALSE the second; both are shown only after the history
        // was saved.
        this.activity.showToast(accepted.booleanValue() ? "\u8282\u70b9\u5df2\u63a5\u6536\uff0c\u7b49\u5f85\u94fe\u4e0a\u56de\u6267"
                : "\u5e7f\u64ad\u72b6\u6001\u672a\u77e5\uff1b\u5df2\u4fdd\u5b58\u54c8\u5e0c\uff0c\u8bf7\u67e5\u8be2\u8bb0\u5f55\uff0c\u52ff\u91cd\u590d\u53d1\u9001");
    }
}
