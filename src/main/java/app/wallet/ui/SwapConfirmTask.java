/*
 * Shows the first confirmation dialog for a transfer or swap. Continuing hands the stored
 * ConfirmStatusRunnable to a DialogButtonListener, which leads into the status recheck. Cancelling
 * only dismisses the dialog.
 */
package app.wallet.ui;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import java.util.Objects;

import wallet.Network;
import wallet.TxRequest;

public final class SwapConfirmTask implements Runnable {
    public final MainActivity activity;
    public final TxRequest request;
    public final ConfirmStatusRunnable next;
    public final boolean isSwap;
    public final boolean isApprove;

    public SwapConfirmTask(MainActivity activity, TxRequest request,
            ConfirmStatusRunnable next, boolean isSwap, boolean isApprove) {
        this.activity = activity;
        this.request = request;
        this.next = next;
        this.isSwap = isSwap;
        this.isApprove = isApprove;
    }

    @Override
    public final void run() {
        // Throws NullPointerException if the transfer has no network, before any dialog is built.
        Objects.requireNonNull((Network) this.request.transfer.network);
        boolean swap = this.isSwap;
        // Swap plus approve gives the approve title and swap alone the swap title; without isSwap
        // the transfer title is used and isApprove has no effect.
        int titleRes =
                swap
                        ? this.isApprove ? R.string.swap_approve : R.string.swap_confirm
                        : R.string.title_confirm_transfer;
        MainActivity mainActivity = this.activity;
        mainActivity.buildDialog(mainActivity.getString(titleRes))
                .setMessage(mainActivity.getString(swap ? R.string.swap_fee_note : R.string.hint_confirm_transfer))
                .setNegativeButton("取消", null)
                .setPositiveButton("继续系统验证", new DialogButtonListener(0, this.next))
                .show();
    }
}
