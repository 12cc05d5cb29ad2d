/*
 * Runnable with two unrelated modes that share loosely typed fields. Mode 0 handles a tab click:
 * it records the index in a shared one-element selection array, runs the given action, and
 * restyles three tabs so only the chosen one is highlighted. Mode 1 is background work that reads
 * the block number, an optional gas price and every token's balance from one selected node. It
 * then posts to the activity's handler either a PortfolioCacheTask with the snapshot and optional
 * tickers, or a mode-0 UiTask on failure.
 */
package app.wallet.ui;

import android.os.Handler;
import android.widget.TextView;

import io.bcwallet.local.MainActivity;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;

import exchange.RpcClient;
import wallet.BalanceSnapshot;
import wallet.Network;
import wallet.Token;

public final class ChainStatusTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public final Serializable value;

    public final Object extra;

    public final Serializable label;

    public final int index;

    public ChainStatusTask(MainActivity activity, int[] selection, int index, MainActionTask action, TextView[] tabs) {
        this.mode = 0;
        this.activity = activity;
        this.value = selection;
        this.index = index;
        this.extra = action;
        this.label = tabs;
    }

    public ChainStatusTask(MainActivity activity, Network network, ArrayList tokens, String address, int index) {
        this.mode = 1;
        this.activity = activity;
        this.value = network;
        this.extra = tokens;
        this.label = address;
        this.index = index;
    }

    @Override
    public final void run() {
        int i;
        switch (this.mode) {
            case 0:
                int[] selection = (int[])this.value;
                MainActionTask action = (MainActionTask)this.extra;
                TextView[] tabs = (TextView[])this.label;
                // Stored before action.run, so the new index is already in the shared array while
                // the action runs.
                selection[0] = this.index;
                action.run();
                int selected = index;

                // Assumes tabs holds at least three views; index is compared against positions 0
                // to 2.
                for(i = 0; i < 3; ++i) {
                    tabs[i].setTextColor(i == selected ? -14654244 : -10129018);
                    TextView tab = tabs[i];
                    int background;
                    if(i == selected) {
                        background = -657414;
                    } else {
                        background = -1;
                    }

                    tab.setBackground(activity.roundedBackground(background, 12));
                }

                return;
            default:
                Network network = (Network)this.value;
                ArrayList tokens = (ArrayList)this.extra;
                String address = (String)this.label;
                int requestIndex = this.index;
                MainActivity main = activity;
                Handler handler = main.handler;

                try {
                    String node = main.rpc.selectNode(network, main.customRpcFor(network));
                    BigInteger blockNumber = RpcClient.parseQuantity(main.rpc.rpcCall(node, "eth_blockNumber"));

                    // Gas price is optional; the snapshot is still built without it
                    BigInteger gasPrice;
                    try {
                        gasPrice = RpcClient.parseQuantity(main.rpc.rpcCall(node, "eth_gasPrice"));
                    } catch(Exception e) {
                        gasPrice = null;
                    }

                    // i is reused from mode 0 as the index that pairs each token with its future.
                    i = 0;

                    HashMap balances;
                    int count;
                    BalanceSnapshot snapshot;
                    try {
                        balances = new HashMap();
                        ArrayList futures = new ArrayList();
                        Iterator iterator = tokens.iterator();

                        while(iterator.hasNext()) {
                            // Each query runs through supplyAsync on the common pool and is pinned
                            // to the same node and block number, so all balances describe one
                            // block.
                            futures.add(CompletableFuture.supplyAsync(new BalanceQuery(main, (Token)iterator.next(), address, node, blockNumber)));
                        }

                        // futures was filled in the token list's own order, so futures.get(i)
                        // belongs to tokens.get(i). join blocks and rethrows a failed query, which
                        // sends the whole refresh to the failure task.
                        for(count = tokens.size(); i < count; ++i) {
                            balances.put(BalanceSnapshot.assetKey((Token)tokens.get(i)), (BigInteger) ((CompletableFuture)futures.get(i)).join());
                        }

                        // An empty token list still yields a snapshot, with an empty balance map.
                        snapshot = new BalanceSnapshot(56L, address, node, blockNumber, gasPrice, System.currentTimeMillis(), balances);
                    } catch(Exception e) {
                        handler.post(new UiTask(main, requestIndex, network, address, 0));
                        return;
                    }

                    ArrayList tickers;
                    try {
                        tickers = main.tickerFetcher.fetchTickers();
                    } catch(Exception e) {
                        tickers = null;
                    }

                    handler.post(new PortfolioCacheTask(main, requestIndex, network, address, snapshot, tickers));
                    return;
                } catch(Exception e) {
                    // A failure in node selection or the block-number call posts the same mode-0
                    // UiTask as a balance failure, with the request index passed through
                    // unchanged.
                    handler.post(new UiTask(main, requestIndex, network, address, 0));
                    return;
                }
        }
    }
}
