/*
 * Serves both as background work (run) and as a UI result handler (accept); the caller sets what
 * first and second hold. In run, mode 0 prepares a TransferRequest over the network's custom RPC,
 * and any other mode signs a prepared TxRequest with key material decrypted by an authenticated
 * Cipher. In accept, first is a container that is cleared and refilled with a timestamped header,
 * one line per NamedValue result, and a closing hint.
 */
package app.wallet.ui;

import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import exchange.NamedValue;
import wallet.Network;
import wallet.TransferRequest;
import wallet.TxRequest;
import wallet.WalletUtil;

public final class BroadcastTask implements RemoteCall, ResultCallback {
    public final int mode;
    public final MainActivity activity;

    public final Object first;

    public final Object second;

    public BroadcastTask(MainActivity activity, Object first, Object second, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object result) {
        ViewGroup container = (LinearLayout)this.first;
        String header = (String)this.second;
        List entries = (List)result;
        // Cleared first so each query replaces the previous list instead of appending to it.
        container.removeAllViews();
        String title = header + "\n本次查询 " + MainActivity.formatTime(System.currentTimeMillis());
        MainActivity main = activity;
        container.addView(main.makeText(11, -10129018, title));

        for(NamedValue entry : (List<NamedValue>)entries) {
            String name = entry.name;
            String value = entry.value;
            String line = name + "：" + value;
            // Values beginning with 已报告, the prefix TokenSecurityTask uses for a reported flag,
            // get their own colour.
            container.addView(main.makeText(14, value.startsWith("已报告") ? -4375235 : -15260872, line));
        }

        String hint = main.getString(R.string.hint_risk_source);
        container.addView(main.makeText(12, -10129018, hint));
    }


    @Override
    public Object run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        MainActivity main = activity;
        switch (mode) {
            case 0:
                TransferRequest request = (TransferRequest)first;
                Network network = (Network)second;
                return main.rpc.prepareTransaction(request, main.customRpcFor(network), SystemClock.elapsedRealtime());
            default:
                TxRequest tx = (TxRequest)first;
                Cipher cipher = (Cipher)second;
                // Offline, nothing is prepared, decrypted or signed; the exception propagates out
                // of run.
                if(!main.isOnline()) {
                    throw new IllegalStateException("离线模式禁止广播");
                } else {
                    // Revalidation runs before decryption, so if it throws, no secret is ever
                    // decrypted.
                    main.rpc.revalidatePrepared(tx, SystemClock.elapsedRealtime());
                    byte[] secret = main.seedVault.decrypt(cipher);

                    // Wipe the decrypted key material once signing is done
                    try {
                        return WalletUtil.signTransaction(secret, tx, SystemClock.elapsedRealtime());
                    } finally {
                        Arrays.fill(secret, (byte)0);
                    }
                }
        }
    }
}
