package crypto;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

/** secp256k1 operations under the name WalletUtil uses; they hand on to web3j's Sign. */
public final class Secp256k1 {
    private Secp256k1() {
    }

    public static ECPoint publicPointFromPrivate(BigInteger privateKey) {
        return Sign.publicPointFromPrivate(privateKey);
    }

    /** Signs the Keccak-256 hash of message; v is 27 or 28. */
    public static EcdsaSignature sign(byte[] message, ECKeyPair key) {
        Sign.SignatureData data = Sign.signMessage(message, key);
        return new EcdsaSignature(data.getV(), data.getR(), data.getS());
    }
}
