/*
 * Merges a fetched transaction receipt into a JSON record. It records whether the block hash
 * differs from the stored one, sets the check time and source RPC, and clears queryError. It then
 * sets state, block and blockHash from the receipt.
 */
package wallet;

import java.math.BigInteger;

import exchange.TransactionReceipt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReceiptUpdater implements JsonUpdater {

    public final TransactionReceipt receipt;
    public final long checkedAt;

    public ReceiptUpdater(final TransactionReceipt receipt, final long checkedAt) {
        this.receipt = receipt;
        this.checkedAt = checkedAt;
    }

    @Override
    public final void applyTo(JSONObject wrappedJson) throws JSONException {
        final JSONObject json = wrappedJson;
        final String receiptBlockHash = json.optString("blockHash", "");
        // received is true when the record has no stored blockHash, or an empty one.
        final boolean received = receiptBlockHash.isEmpty();
        final TransactionReceipt r = receipt;

        // True only when a hash was stored earlier and the receipt has no hash or a different one,
        // compared case-insensitively.
        final boolean receiptChanged =
                !received
                        && (r.blockHash == null || !receiptBlockHash.equalsIgnoreCase(r.blockHash));
        json.put("receiptChanged", receiptChanged);
        json.put("checkedAt", checkedAt);
        final String rpcUrl = r.rpcUrl;
        final BigInteger receiptBlock = r.blockNumber;
        json.put("receiptRpc", rpcUrl);
        json.remove("queryError");
        // With no block number the state becomes UNKNOWN and the block fields are dropped. The
        // next check then finds no stored hash and reports receiptChanged as false.
        if (receiptBlock == null) {

            json.put("state", "UNKNOWN");
            json.remove("block");
            json.remove("blockHash");
        } else {
            json.put("state", r.success ? "INCLUDED" : "REVERTED");
            json.put("block", receiptBlock.toString());
            json.put("blockHash", r.blockHash);
        }
    }
}
