package keys;

import security.wots.e_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import p0.k_2;

import w.n_2;

/**
 * Builds BcPublicKey and BcPrivateKey for the four identifiers in supportedOids, and accepts only
 * those two key types back.
 */
public final class BcKeyFactory extends p9.a_2 {
    public static final HashSet supportedOids;

    static {
        HashSet oids = new HashSet();
        supportedOids = oids;

        oids.add(i6.a_2.Y0);
        oids.add(i6.a_2.Z0);
        oids.add(i6.a_2.a1);
        oids.add(i6.a_2.b1);
    }

    public BcKeyFactory() {
        // The static block has filled the set before any constructor runs.
        super(supportedOids);
    }

    @Override
    public final PublicKey a(r6.c_2 info) throws IOException {
        BcPublicKey key = new BcPublicKey();
        key.keyInfo = (h8.c_2) v8.b_2.a(info);
        return key;
    }

    @Override
    public final PrivateKey b(n6.c_2 info) throws IOException {
        BcPrivateKey key = new BcPrivateKey();
        // The provider is kept because getEncoded passes it again when re-encoding the key.
        key.provider = info.K;
        key.keyInfo = (h8.b_2) k_2.B(info);
        return key;
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
        // A private key yields only a PKCS8EncodedKeySpec and a public key only an
        // X509EncodedKeySpec; any other requested class reaches the exception at the end.
        if (key instanceof BcPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(((BcPrivateKey) key).getEncoded());
            }
        } else {
            if (!(key instanceof BcPublicKey)) {
                // Keys of any other class are rejected before the spec class is looked at.
                throw new InvalidKeySpecException(n_2.c(key, new StringBuilder("Unsupported key type: "), "."));
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(((BcPublicKey) key).getEncoded());
            }
        }

        throw new InvalidKeySpecException(e_2.j("Unknown key specification: ", specClass, "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Own keys are returned unchanged and not copied; no other key type is converted.
        if (key instanceof BcPrivateKey) {
            return key;
        } else if (key instanceof BcPublicKey) {
            return key;
        } else {
            throw new InvalidKeyException("Unsupported key type");
        }
    }
}
