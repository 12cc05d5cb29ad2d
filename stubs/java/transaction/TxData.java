package transaction;

import java.math.BigInteger;

/** The fields of a legacy transaction before TxEnvelope makes web3j's RawTransaction of them. */
public final class TxData {
    public BigInteger nonce;
    public BigInteger gasPrice;
    public BigInteger gasLimit;
    public String to;
    public BigInteger value;
    public byte[] data;
}
