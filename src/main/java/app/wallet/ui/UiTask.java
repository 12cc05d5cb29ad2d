/*
 * Runnable whose mode picks one of five branches. Mode 1 runs a remote call and posts the result
 * back to the main handler as mode 3, or a FailureTask on error. Mode 3 hands the result to a
 * callback only if actionGeneration is unchanged. Modes 0 and 2 finish portfolio and
 * activity-record refreshes against their own request counters. Any other mode runs a swap
 * confirmation while its button is still held.
 */
package app.wallet.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import exchange.TransactionReceipt;
import feedback.FailureTask;
import org.json.JSONArray;
import org.json.JSONObject;
import transaction.TransactionFilter;
import wallet.Network;
import wallet.QueryFailureUpdater;
import wallet.ReceiptUpdater;

/** 远程钱包数据完成后，在主线程确认导航、请求号与钱包状态仍未过期。 */
public final class UiTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final int requestId;
    /**
     * The types of argument and extra depend on the mode; each branch casts them, so a wrong
     * pairing throws ClassCastException.
     */
    public final Object argument;
    public final Object extra;

    /**
     * The task runs on whichever thread executes this runnable; requestId is passed on to mode 3,
     * which compares it with actionGeneration.
     */
    public UiTask(MainActivity activity, RemoteCall task, int requestId, ResultCallback callback) {
        this.mode = 1;
        this.activity = activity;
        this.argument = task;
        this.requestId = requestId;
        this.extra = callback;
    }

    public UiTask(MainActivity activity, int requestId, Object argument, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Network network = (Network) argument;
                String address = (String) extra;
                MainActivity activity = this.activity;
                // A stale id leaves portfolioLoading to the newer request.
                if (requestId != activity.portfolioRequestId) return;
                activity.portfolioLoading = false;
                if (!activity.active || !activity.isWalletReady()) return;
                if (activity.currentNetwork == network
                        && address.equalsIgnoreCase(String.valueOf(activity.currentAddress()))) {
                    // For the same wallet, the old portfolio stays on screen with a status note
                    // instead of being cleared.
                    activity.portfolioStatus = "刷新不可用，保留旧数据";
                    activity.renderPortfolio();
                } else if (activity.currentTab.equals("资产")) {
                    activity.loadPortfolio(false);
                }
            }
            case 1 -> {
                RemoteCall task = (RemoteCall) argument;
                int request = requestId;
                ResultCallback callback = (ResultCallback) extra;
                MainActivity activity = this.activity;
                Handler handler = activity.mainHandler;
                try {
                    Object result = task.run();
                    // 结果交回主线程，再核对请求是否仍有效。
                    handler.post(new UiTask(activity, request, result, callback, 3));
                } catch (Exception e) {
                    // Exceptions from the task reach FailureTask with the same request id instead
                    // of escaping the thread.
                    handler.post(new FailureTask(request, 2, activity, e));
                }
            }
            case 2 -> {
                ArrayList chains = (ArrayList) argument;
                ArrayList receipts = (ArrayList) extra;
                MainActivity activity = this.activity;
                // chains and receipts are parallel lists: receipt i belongs to entry i, and null
                // marks a lookup that failed.
                if (requestId != activity.activityRequestId) return;
                activity.activityLoading = false;
                if (!activity.active || !activity.isWalletReady()) return;
                try {
                    // Updates apply to this loaded array, which is saved once after the loop. Any
                    // exception, including a short receipts list, therefore leaves the stored
                    // records unchanged.
                    JSONArray next = activity.loadActivityRecords();
                    long now = System.currentTimeMillis();
                    for (int i = 0; i < chains.size(); i++) {
                        JSONObject item = (JSONObject) chains.get(i);
                        TransactionReceipt receipt = (TransactionReceipt) receipts.get(i);
                        if (receipt == null) {
                            next = TransactionFilter.updateRecord(next, item.getLong("chain"), item.getString("hash"), new QueryFailureUpdater(now));
                        } else {
                            long chain = item.getLong("chain");
                            if (now <= 0L) throw new IllegalArgumentException("查询时间无效");
                            next = TransactionFilter.updateRecord(next, chain, receipt.txHash, new ReceiptUpdater(receipt, now));
                        }
                    }
                    activity.saveActivityRecords(next);
                    if (activity.currentPage.equals("LOCAL ACTIVITY")) activity.renderActivity(false);
                } catch (Exception failure) {
                    activity.showMessage("状态刷新未保存，保留原记录");
                }
            }
            case 3 -> {
                ResultCallback callback = (ResultCallback) extra;
                MainActivity activity = this.activity;
                int current = activity.actionGeneration;
                // The result is dropped if a click has bumped actionGeneration or the activity is
                // inactive or finishing. A dropped byte array is zero-filled first.
                if (requestId != current || !activity.active || activity.isFinishing()) {
                    if (argument instanceof byte[] privateKey) Arrays.fill(privateKey, (byte) 0);
                    return;
                }
                // busy is cleared before the callback, so the callback runs with the activity no
                // longer marked busy.
                activity.busy = false;
                activity.clearBusy();
                try {
                    callback.accept(argument);
                } catch (Exception e) {
                    activity.showMessage(e.getMessage() == null ? "操作失败" : e.getMessage());
                }
            }
            default -> {
                View confirm = (Button) argument;
                SwapConfirmTask task = (SwapConfirmTask) extra;
                MainActivity activity = this.activity;
                // Runs only if nothing changed since scheduling and the button is still held. It
                // is unpressed first, so a later check of the same press sees it released.
                if (activity.active && activity.actionGeneration == requestId
                        && !activity.busy && confirm.isPressed()) {
                    confirm.setPressed(false);
                    task.run();
                }
            }
        }
    }
}
