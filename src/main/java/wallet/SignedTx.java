/*
 * Converts signed transaction bytes to a hex raw transaction and the hex of their digest, and
 * keeps them with the request they came from.
 */
package wallet;

import java.util.Arrays;

import codec.Hex;
import ui.util.ComposeUtilsKt;

// 签名后的原始交易及其哈希；传入的编码字节在构造后清零。
public final class SignedTx {
    public final TxRequest request;

    public final String rawTx;

    public final String txHash;

    public SignedTx(TxRequest request, byte[] encoded) {
        this.request = request;
        try {
            rawTx = Hex.toHexString(encoded);
            txHash = Hex.toHexString(ComposeUtilsKt.digest(encoded));
        } finally {
            // This runs in finally, so the caller's array is wiped even when hex conversion or the
            // digest throws.
            Arrays.fill(encoded, (byte) 0);
        }
    }
}
