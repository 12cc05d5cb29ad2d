package tx;

import java.util.List;

import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpType;

import envelope.TxEnvelope;

/** RLP encoding of transactions: web3j's TransactionEncoder and RlpEncoder. */
public final class TxEncoder {
    private TxEncoder() {
    }

    public static byte[] encode(TxEnvelope envelope, Sign.SignatureData signature) {
        return TransactionEncoder.encode(envelope.raw, signature);
    }

    public static List<RlpType> toRlpValues(TxEnvelope envelope, Sign.SignatureData signature) {
        return TransactionEncoder.asRlpValues(envelope.raw, signature);
    }

    public static byte[] encodeRlp(RlpType value) {
        return RlpEncoder.encode(value);
    }
}
