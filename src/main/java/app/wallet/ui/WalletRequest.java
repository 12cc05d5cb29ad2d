package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import org.json.JSONException;

import exchange.RpcClient;
import wallet.Network;

/**
 * Runs a background lookup for one network and one string value, with kind choosing the lookup.
 * Kind 0 fetches token info for account, and any other kind fetches a receipt for it. Both use the
 * activity's RPC client and the activity's RPC URL for that network.
 */
public final class WalletRequest implements RemoteCall {
    public final int kind;
    public final MainActivity activity;
    public final Network chain;
    public final String account;

    public WalletRequest(MainActivity activity, Network chain, String account, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.chain = chain;
        this.account = account;
    }

    @Override
    public final Object run() throws JSONException {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                RpcClient rpcClient = activity.rpcClient;
                Network network = this.chain;
                String rpcUrl = activity.rpcUrl(network);
                // Kind 0 passes account to fetchTokenInfo along with the network and its RPC URL.
                return rpcClient.fetchTokenInfo(network, account, rpcUrl);
            default:
                MainActivity activity2 = this.activity;
                RpcClient rpcClient2 = activity2.rpcClient;
                Network network2 = this.chain;
                // Other kinds pass the same account field to fetchReceipt, so here it holds
                // whatever value the receipt lookup takes.
                return rpcClient2.fetchReceipt(network2, this.account, activity2.rpcUrl(network2));
        }
    }
}
