/*
 * Wraps BIKE public key parameters as a JCA PublicKey whose encoding is an X.509
 * SubjectPublicKeyInfo. keyParams is public and assigned from outside, and equals, hashCode and
 * getEncoded all dereference it. Equality compares the raw parameter encoding byte by byte, not
 * the wrapped SubjectPublicKeyInfo.
 */
package app.crypto2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import org.bouncycastle.pqc.crypto.bike.BIKEPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;


public final class BikePublicKey
        implements PublicKey, Key {

    public transient BIKEPublicKeyParameters keyParams;

    /**
     * Equality and hashCode both read the key's encoding, so equal keys always hash alike.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BikePublicKey) {
            return Arrays.equals(keyParams.getEncoded(), ((BikePublicKey) obj).keyParams.getEncoded());
        }
        return false;
    }

    public String getAlgorithm() {
        return "BIKE";
    }

    public byte[] getEncoded() {
        try {
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(keyParams).getEncoded();
        } catch (IOException unused) {
            // An encoding failure yields null rather than an exception, so callers must check the
            // result for null.
            return null;
        }
    }

    public String getFormat() {
        return "X.509";
    }

    public int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(keyParams.getEncoded());
    }
}
