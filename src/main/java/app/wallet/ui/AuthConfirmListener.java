/*
 * Confirm-button handler that starts preparing a transaction only if nothing changed since the
 * dialog was built. The activity must still be online, on the captured network and showing the
 * captured address, with no pending task. It then wraps the captured token and payload in a
 * TransferRequest. A mode-0 BroadcastTask runs it in the background, and a mode-4 ActionCallback
 * takes the result; otherwise it only shows a message.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;

import wallet.Network;
import wallet.Token;
import wallet.TransferRequest;

public final class AuthConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public final Network chain;

    public final String address;

    public final Token token;

    public final String payload;

    public AuthConfirmListener(MainActivity activity, Network chain, String address, Token token, String payload) {
        this.activity = activity;
        this.chain = chain;
        this.address = address;
        this.token = token;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Token token = this.token;
        String payload = this.payload;
        MainActivity activity = this.activity;
        // Only continue while network, online state and account are unchanged since the dialog opened
        if(activity.isOnline() && activity.currentNetwork == this.chain && activity.pendingTask == null && this.address.equalsIgnoreCase(String.valueOf(activity.currentAddress()))) {
            try {
                TransferRequest request = new TransferRequest(this.chain, token, address, payload, BigInteger.ZERO, 2, null);
                activity.runInBackground("正在核对授权并仿真撤销", new BroadcastTask(activity, request, this.chain, 0), new ActionCallback(activity, 4));
            } catch(Exception e) {
                // Failures while building or queuing the request surface as the exception's
                // message.
                activity.showMessage(e.getMessage());
            }
        } else {
            activity.showMessage("网络、在线状态或账户改变，已停止");
        }
    }
}
