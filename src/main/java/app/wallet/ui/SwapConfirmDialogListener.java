package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import javax.crypto.Cipher;

import wallet.Token;
import wallet.TxRequest;

/**
 * Receives a cipher and asks the user to authenticate with it, titling the prompt by transaction
 * type plus the token symbol and passing a LocalSignTask for the same order.
 */
public final class SwapConfirmDialogListener implements ResultCallback {
    public final MainActivity activity;
    public final boolean isSwap;
    public final boolean isApprove;
    public final boolean isRevoke;
    public final TxRequest order;

    public SwapConfirmDialogListener(MainActivity activity, TxRequest order, boolean isSwap, boolean isApprove, boolean isRevoke) {
        this.activity = activity;
        this.isSwap = isSwap;
        this.isApprove = isApprove;
        this.isRevoke = isRevoke;
        this.order = order;
    }

    @Override
    public final void accept(Object obj) {
        Cipher cipher = (Cipher) obj;
        final MainActivity activity = this.activity;
        // isSwap chooses between the approve and swap titles; otherwise isRevoke picks revoke,
        // else send. isApprove matters only when isSwap is true, and isRevoke only when it is
        // false.
        String prefix = isSwap ? isApprove ? "确认授权 " : "确认兑换 " : isRevoke ? "确认撤销 " : "确认发送 ";
        final TxRequest request = this.order;
        String str = prefix + ((Token) request.transfer.token).symbol;
        activity.authenticate(str, cipher, new LocalSignTask(activity, request));
    }
}
