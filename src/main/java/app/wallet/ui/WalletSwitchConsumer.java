/*
 * Switches to the wallet whose id is passed in by selecting it in the store and opening it. It
 * does nothing while a task is busy or the activity is not resumed. An id that matches no wallet
 * is ignored without a notice, and an exception shows a retry notice.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import wallet2.WalletInfo;

public final class WalletSwitchConsumer implements Consumer {
    public final MainActivity activity;

    public WalletSwitchConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object obj) {
        String walletId = (String) obj;
        MainActivity mainActivity = this.activity;
        if (mainActivity.busy || !mainActivity.resumed) {
            return;
        }
        try {
            Iterator it = ((ArrayList) mainActivity.walletStore.getWallets()).iterator();
            while (it.hasNext()) {
                WalletInfo walletInfo = (WalletInfo) it.next();
                if (walletInfo.id.equals(walletId)) {
                    mainActivity.walletStore.selectWallet(walletId);
                    mainActivity.openWallet(walletInfo, true);
                    return;
                }
            }
        } catch (Exception unused) {
            mainActivity.showNotice("无法切换钱包，请重试");
        }
    }
}
