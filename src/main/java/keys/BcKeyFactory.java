/*
 * Key factory for the MAYO signature scheme on top of Bouncy Castle's base factory SPI, turning
 * parsed key infos into this package's public and private key wrappers. The base class is handed
 * the set of accepted MAYO identifiers, and the generate methods fill a fresh wrapper from the
 * library's key parameter factories. engineGetKeySpec re-encodes wrapper keys to X.509 or PKCS#8
 * specs only, and engineTranslateKey accepts only keys that already are wrappers.
 */
package keys;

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

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.mayo.MayoPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mayo.MayoPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

public final class BcKeyFactory extends BaseKeyFactorySpi {
    /**
     * Shared by every instance; filled once in the static block and passed to the base class by
     * the constructor.
     */
    public static final HashSet supportedOids;

    static {
        HashSet oids = new HashSet();
        supportedOids = oids;

        // Only four MAYO parameter sets are listed.
        oids.add(BCObjectIdentifiers.mayo1);
        oids.add(BCObjectIdentifiers.mayo2);
        oids.add(BCObjectIdentifiers.mayo3);
        oids.add(BCObjectIdentifiers.mayo5);
    }

    public BcKeyFactory() {
        super(supportedOids);
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo info) throws IOException {
        BcPublicKey key = new BcPublicKey();
        // The cast assumes the info holds a MAYO key; any other key type fails here with
        // ClassCastException.
        key.keyParams = (MayoPublicKeyParameters) PublicKeyFactory.createKey(info);
        return key;
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo info) throws IOException {
        BcPrivateKey key = new BcPrivateKey();
        // The attributes are kept because getEncoded passes them again when re-encoding the key.
        key.attributes = info.getAttributes();
        // Attributes are set before the parameters, so a decoding failure leaves no key returned
        // at all.
        key.keyParams = (MayoPrivateKeyParameters) PrivateKeyFactory.createKey(info);
        return key;
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
        // Private keys convert only to PKCS#8 specs and public keys only to X.509 specs; any other
        // spec class falls through to the final exception.
        if (key instanceof BcPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(((BcPrivateKey) key).getEncoded());
            }
        } else {
            // Keys of any other implementation are rejected before the spec class is looked at.
            if (!(key instanceof BcPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(((BcPublicKey) key).getEncoded());
            }
        }

        // Reached only when the key type is supported but the requested spec class is not.
        throw new InvalidKeySpecException("Unknown key specification: " + specClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Wrapper keys are returned as the same instance, without copying; foreign key
        // implementations are rejected rather than converted.
        if (key instanceof BcPrivateKey) {
            return key;
        } else if (key instanceof BcPublicKey) {
            return key;
        } else {
            throw new InvalidKeyException("Unsupported key type");
        }
    }
}
