/*
 * Wraps MAYO public key parameters as a JCA public key that encodes to an X.509
 * SubjectPublicKeyInfo, with equality and hashing both following the raw parameter encoding.
 */
package keys;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import org.bouncycastle.pqc.crypto.mayo.MayoPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.Strings;

public final class BcPublicKey implements PublicKey, Key {
    /**
     * Transient and filled in by the key factory right after construction; every method except
     * getFormat reads it past the identity check.
     */
    public transient MayoPublicKeyParameters keyParams;

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof BcPublicKey) {
            BcPublicKey that = (BcPublicKey) other;
            // Compares the encodings of both keys element by element, after the identity
            // shortcut.
            return Arrays.equals(
                    this.keyParams.getEncoded(),
                    that.keyParams.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        // The algorithm name is the parameter set's name in upper case.
        return Strings.toUpperCase(this.keyParams.getParameters().getName());
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // Builds the SubjectPublicKeyInfo from the parameters on each call, so each call
            // returns a newly built encoding.
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.keyParams).getEncoded();
        } catch (IOException e) {
            // An encoding failure becomes a null result rather than an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Derived from the same encoding that equals compares.
        return org.bouncycastle.util.Arrays.hashCode(this.keyParams.getEncoded());
    }
}
