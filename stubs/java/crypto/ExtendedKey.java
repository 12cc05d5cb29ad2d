package crypto;

import java.math.BigInteger;

import org.web3j.crypto.Bip32ECKeyPair;

/** A BIP-32 extended key: web3j's Bip32ECKeyPair under the name WalletUtil uses. */
public final class ExtendedKey extends Bip32ECKeyPair {
    public ExtendedKey(BigInteger privateKey, BigInteger publicKey, byte[] chainCode, Bip32ECKeyPair parent) {
        super(privateKey, publicKey, 0, chainCode, parent);
    }

    /** The key at path below root (hardened indexes have the top bit set). */
    public static Bip32ECKeyPair derive(Bip32ECKeyPair root, int[] path) {
        return Bip32ECKeyPair.deriveKeyPair(root, path);
    }
}
