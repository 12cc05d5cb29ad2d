/*
 * Wraps BIKE private key parameters and optional ASN.1 attributes as a JCA PrivateKey. Both fields
 * are public and assigned from outside, and equals and getEncoded dereference keyParams, so
 * keyParams must be set before either is called. Equality compares only the raw parameter
 * encodings, while getEncoded builds a PKCS#8 PrivateKeyInfo from the parameters plus the
 * attributes.
 */
package app.crypto2;

import org.bouncycastle.asn1.ASN1Set;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.pqc.crypto.bike.BIKEPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Arrays;

public final class BikePrivateKey
        implements PrivateKey, Key {

    public transient ASN1Set attributes;
    public transient BIKEPrivateKeyParameters keyParams;

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BikePrivateKey) {
            BikePrivateKey bikePrivateKey = (BikePrivateKey) obj;
            // constantTimeAreEqual takes the same time wherever two equal-length encodings differ;
            // attributes play no part in the comparison.
            return Arrays.constantTimeAreEqual(keyParams.getEncoded(), bikePrivateKey.keyParams.getEncoded());
        }
        return false;
    }

    public String getAlgorithm() {
        return "BIKE";
    }

    public byte[] getEncoded() {
        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(keyParams, attributes).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public int hashCode() {
        return 2038753;
    }
}
