/*
 * Merges a fetched receipt into the locally stored transactions and saves the list. It then
 * reloads the list and opens the record whose hash matches, passing onFound along. The update
 * targets chain 56 by the receipt's hash, while the search compares this.hash ignoring case.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import exchange.TransactionReceipt;

import transaction.TransactionFilter;

import org.json.JSONArray;
import org.json.JSONException;

import wallet.Network;
import wallet.ReceiptUpdater;

public final class TransactionLookupConsumer implements ResultCallback {
    public final MainActivity activity;
    public final Network network;
    public final String hash;
    public final Runnable onFound;

    public TransactionLookupConsumer(MainActivity activity, Network network, String hash, Runnable onFound) {
        this.activity = activity;
        this.network = network;
        this.hash = hash;
        this.onFound = onFound;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        TransactionReceipt transactionReceipt = (TransactionReceipt) obj;
        MainActivity mainActivity = this.activity;
        JSONArray transactions = mainActivity.loadTransactions();
        long now = System.currentTimeMillis();
        // A non-positive clock value aborts before anything is saved or handed to ReceiptUpdater.
        if (now <= 0L) {
            throw new IllegalArgumentException("查询时间无效");
        }
        ReceiptUpdater receiptUpdater = new ReceiptUpdater(transactionReceipt, now);
        mainActivity.saveTransactions(TransactionFilter.updateRecord(transactions, 56L, transactionReceipt.txHash, receiptUpdater));
        JSONArray updated = mainActivity.loadTransactions();
        for (int i = 0; i < updated.length(); i++) {
            if (this.hash.equalsIgnoreCase(updated.getJSONObject(i).optString("hash"))) {
                mainActivity.showTransaction(updated.getJSONObject(i), this.onFound);
                return;
            }
        }
        // Reached when no stored record matches after saving; the exception propagates to the
        // caller of accept.
        throw new IllegalStateException("本机交易记录不存在");
    }
}
