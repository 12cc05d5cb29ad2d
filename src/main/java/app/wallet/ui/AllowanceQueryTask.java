/*
 * Worker-side allowance lookup: it picks one RPC node for the network, honouring a custom node
 * stored in the activity's settings, then reads the token's metadata and the owner's allowance for
 * the spender from that same node.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;

import org.json.JSONException;

import wallet.Network;
import wallet.Token;

/** 查询指定授权额度：返回代币信息与钱包对授权对象的当前额度 {Token, BigInteger}，两者读自同一节点。 */
public final class AllowanceQueryTask implements RemoteCall {
    public final MainActivity activity;
    public final Network network;
    public final String contract;
    public final String owner;
    public final String spender;

    public AllowanceQueryTask(MainActivity activity, Network network, String contract, String owner, String spender) {
        this.activity = activity;
        this.network = network;
        this.contract = contract;
        this.owner = owner;
        this.spender = spender;
    }

    @Override
    public Object run() throws JSONException {
        String node = activity.rpcClient.selectNode(network, activity.customRpcFor(network));
        Token token = activity.rpcClient.fetchTokenInfo(network, contract, node);
        BigInteger allowance = activity.rpcClient.allowance(node, contract, owner, spender);
        // The array is untyped, so a caller casts index 0 to Token and index 1 to BigInteger; a
        // JSONException from the reads propagates instead.
        return new Object[] {token, allowance};
    }
}
