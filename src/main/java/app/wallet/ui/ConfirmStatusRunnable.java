/*
 * Rechecks a pending transaction before it is sent. If the activity has gone offline, it stops
 * with a notice. Otherwise it runs LocalSignTask on the request under a status-check label and
 * hands the result to a SwapConfirmDialogListener. That listener carries the same fee, swap and
 * approve flags.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import wallet.TxRequest;

public final class ConfirmStatusRunnable implements Runnable {
    public final MainActivity activity;
    public final TxRequest request;
    public final boolean confirmFee;
    public final boolean isSwap;
    public final boolean isApprove;

    public ConfirmStatusRunnable(MainActivity activity, TxRequest request,
            boolean confirmFee, boolean isSwap, boolean isApprove) {
        this.activity = activity;
        this.request = request;
        this.confirmFee = confirmFee;
        this.isSwap = isSwap;
        this.isApprove = isApprove;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // Checked on every run because connectivity can change after this runnable is built;
        // offline mode aborts the send.
        if (!mainActivity.isOnline()) {
            mainActivity.showNotice("已切换离线，停止发送");
            return;
        }
        mainActivity.runTask(
                "重新核对交易状态",
                new LocalSignTask(mainActivity, this.request),
                new SwapConfirmDialogListener(
                        mainActivity,
                        this.request,
                        this.confirmFee,
                        this.isSwap,
                        this.isApprove));
    }
}
