/*
 * Applies an asset picked in a search. If the activity is idle, active and still on the address
 * the search was opened for, it finds the first token whose asset key matches. That token becomes
 * the output or input token, and a dialog action is queued. An unmatched key changes nothing.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.function.Consumer;

import wallet.BalanceSnapshot;
import wallet.Token;

public final class SearchResultConsumer implements Consumer {
    public final MainActivity activity;
    public final String targetKey;
    public final boolean isOutput;

    public SearchResultConsumer(MainActivity activity, String targetKey, boolean isOutput) {
        this.activity = activity;
        this.targetKey = targetKey;
        this.isOutput = isOutput;
    }

    @Override
    public final void accept(Object value) {
        String selectedKey = (String) value;
        MainActivity activity = this.activity;
        // targetKey must equal currentAddress exactly, so a switched wallet silently drops the
        // choice.
        if (activity.busy || !activity.active || !targetKey.equals(activity.currentAddress())) return;
        ArrayList list = activity.tokens();
        int index = 0, count = list.size();
        while (index < count) {
            Object next = list.get(index);
            ++index;
            Token token = (Token) next;
            if (BalanceSnapshot.assetKey(token).equals(selectedKey)) {
                if (isOutput) {
                    activity.setOutputToken(token);
                } else {
                    activity.setInputToken(targetKey, token);
                }
                activity.pendingAction = new DialogActionTask(activity, 24);
                return;
            }
        }
    }
}
