/*
 * Signs a prepared transaction locally in two steps. run revalidates the prepared order against
 * the current elapsed time and returns a decrypt cipher from the secure store. processCipher then
 * takes a cipher and starts a signing task whose result goes to ActionCallback type 5, which
 * records and broadcasts the signed transaction.
 */
package app.wallet.ui;

import android.os.SystemClock;

import io.bcwallet.local.MainActivity;

import javax.crypto.Cipher;

import exchange.RpcClient;
import wallet.TxRequest;

public final class LocalSignTask implements RemoteCall, CipherOperation {
    public final MainActivity activity;
    public final TxRequest order;

    public LocalSignTask(MainActivity activity, TxRequest order) {
        this.activity = activity;
        this.order = order;

    }
    @Override
    public void processCipher(final Cipher cipher) {
        final MainActivity activity = this.activity;
        final TxRequest order = this.order;
        activity.runTask("正在本地签名", new BroadcastTask(activity, order, cipher, 1), new ActionCallback(activity, 5));
    }

    @Override
    public Object run() {
        final MainActivity activity = this.activity;
        RpcClient rpcClient = activity.rpcClient;
        long realtime = SystemClock.elapsedRealtime();
        final TxRequest order = this.order;
        rpcClient.revalidatePrepared(order, realtime);
        return activity.secureStore.createDecryptCipher();
    }
}
