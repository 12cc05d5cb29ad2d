package envelope;

import org.web3j.crypto.RawTransaction;
import org.web3j.utils.Numeric;

import transaction.TxData;

/** A transaction to encode: web3j's RawTransaction made from TxData. */
public final class TxEnvelope {
    public final int version;
    public final RawTransaction raw;

    public TxEnvelope(int version, TxData tx) {
        this.version = version;
        this.raw = RawTransaction.createTransaction(tx.nonce, tx.gasPrice, tx.gasLimit, tx.to, tx.value,
                tx.data == null ? "" : Numeric.toHexString(tx.data));
    }
}
