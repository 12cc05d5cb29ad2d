package crypto;

import org.web3j.crypto.Sign;

/** web3j's Sign.SignatureData with the v, r, s fields that WalletUtil reads. */
public final class EcdsaSignature extends Sign.SignatureData {
    public final byte[] v;
    public final byte[] r;
    public final byte[] s;

    public EcdsaSignature(byte[] v, byte[] r, byte[] s) {
        super(v, r, s);
        this.v = v;
        this.r = r;
        this.s = s;
    }
}
