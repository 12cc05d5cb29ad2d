/*
 * Wraps MAYO private key parameters as a JCA private key, encoding them as PKCS#8 together with
 * the attributes kept from the decoded key info.
 */
package keys;

import org.bouncycastle.asn1.ASN1Set;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.pqc.crypto.mayo.MayoPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

/**
 * Key equality compares both keys' encodings in constant time, while the hash covers only
 * the algorithm name.
 */
public final class BcPrivateKey implements PrivateKey, Key {
    /**
     * Transient and set by the key factory after construction; equals, getAlgorithm, getEncoded
     * and hashCode all read it, so it must be set first.
     */
    public transient MayoPrivateKeyParameters keyParams;
    /**
     * May be null when the decoded info had no attributes; it is passed unchanged when
     * re-encoding.
     */
    public transient ASN1Set attributes;

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof BcPrivateKey) {
            BcPrivateKey that = (BcPrivateKey) other;
            // Two keys with equal parameters but different attributes still compare equal, since
            // only the parameter encodings are compared.
            return Arrays.constantTimeAreEqual(
                    this.keyParams.getEncoded(),
                    that.keyParams.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        // Reports the parameter set's name in upper case, so keys of different parameter sets
        // report different algorithm names.
        return Strings.toUpperCase(this.keyParams.getParameters().getName());
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(this.keyParams, this.attributes).getEncoded();
        } catch (IOException e) {
            // An encoding failure is reported as null instead of an exception, so callers must
            // check the result.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Equal keys share parameters and thus a name, so this stays consistent with equals.
        return getAlgorithm().hashCode();
    }
}
