/*
 * Supplies a token balance read at a given block through the activity's RPC client, or null when
 * there is no client or anything fails.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;
import java.util.function.Supplier;

import codec.Hex;
import exchange.RpcClient;
import wallet.Token;

public final class BalanceQuery implements Supplier {
    public final MainActivity activity;
    public final Token token;
    public final String owner;
    public final String contract;
    public final BigInteger blockNumber;

    public BalanceQuery(MainActivity activity, Token token, String owner, String assetAddress, BigInteger blockNumber) {
        this.activity = activity;
        this.token = token;
        this.owner = owner;
        this.contract = assetAddress;
        this.blockNumber = blockNumber;
    }

    @Override
    public final Object get() {
        try {
            RpcClient client = this.activity.rpcClient;
            if (client == null) return null;
            // The block must be non-null, non-negative and fit in 256 bits before it is
            // hex-encoded; the exception thrown here is caught below, so a bad block also yields
            // null.
            if (this.blockNumber == null || this.blockNumber.signum() < 0 || this.blockNumber.bitLength() > 256) {
                throw new IllegalArgumentException("\u4f59\u989d\u67e5\u8be2\u533a\u5757\u65e0\u6548");
            }
            return client.balanceOf(this.token, this.owner, this.contract, Hex.toHex(this.blockNumber));
        } catch (Exception e) {
            return null;
        }
    }
}
