/*
 * A Supplier that performs one blocking network lookup through activity.rpcClient, chosen by mode.
 * Mode 0 takes a JSONObject with a chain id and a transaction hash and returns the receipt, or
 * null. Any other mode takes an Endpoint, probes it against Network.BSC and returns a one-line
 * status string. Exceptions are caught on both paths, so get always returns a value.
 */
package app.wallet.ui;

import android.os.SystemClock;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;
import java.util.function.Supplier;

import org.json.JSONObject;

import wallet.Network;
import wallet.Endpoint;

import exchange.RpcClient;
import exchange.TransactionReceipt;

public final class RemoteLookupSupplier implements Supplier {
    public final int mode;
    public final MainActivity activity;
    public final Object input;

    public RemoteLookupSupplier(MainActivity activity, Object input, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Object input = this.input;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                JSONObject json = (JSONObject) input;
                TransactionReceipt receipt = null;
                // Any lookup failure yields a null receipt.
                try {
                    // Missing "chain" or "hash" keys make getLong or getString throw, which ends
                    // in the catch below.
                    Network network = Network.fromChainId(json.getLong("chain"));
                    receipt = activity.rpcClient.fetchReceipt(network, json.getString("hash"), activity.rpcUrlFor(network));
                } catch (Exception e) {
                }
                return receipt;
            }
            default: {
                Endpoint task = (Endpoint) input;
                // elapsedRealtime is monotonic, so the latency covers both the chain id check and
                // the block number call. For example, a start of 1000 and an end of 1085 gives 85
                // ms.
                long startTime = SystemClock.elapsedRealtime();
                try {
                    activity.rpcClient.checkChainId(Network.BSC, task.url);
                    BigInteger blockNumber = RpcClient.parseQuantity(activity.rpcClient.rpcCall(task.url, "eth_blockNumber"));
                    long latency = SystemClock.elapsedRealtime() - startTime;
                    return "● " + task.name + "  " + latency + " ms  ·  区块 " + blockNumber;
                } catch (Exception e) {
                    // A failed probe keeps the endpoint name but uses a hollow marker instead of
                    // the filled dot, so the first character tells success from failure.
                    return "○ " + task.name + "  暂不可用";
                }
            }
        }
    }
}
