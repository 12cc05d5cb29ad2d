package crypto;

import java.math.BigInteger;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Credentials;

/** A derived account: its key pair, public key and "0x" address, from web3j's Credentials. */
public final class KeyResult {
    public final Bip32ECKeyPair keyPair;
    public final BigInteger publicKey;
    public final String address;

    private KeyResult(Bip32ECKeyPair keyPair) {
        this.keyPair = keyPair;
        this.publicKey = keyPair.getPublicKey();
        this.address = Credentials.create(keyPair).getAddress();
    }

    public static KeyResult create(Bip32ECKeyPair keyPair) {
        return new KeyResult(keyPair);
    }
}
