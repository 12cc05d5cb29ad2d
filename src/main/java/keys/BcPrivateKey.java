package keys;

import g6.z_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import x9.d_2;
import x9.h_2;

/**
 * Key equality uses d_2.j on the d_2.f values of both keyInfo.J fields, while the hash covers only
 * the algorithm name.
 */
public final class BcPrivateKey implements PrivateKey, Key {
    public transient h8.b_2 keyInfo;
    public transient z_2 provider;

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof BcPrivateKey) {
            BcPrivateKey that = (BcPrivateKey) other;
            return d_2.j(
                    d_2.f(this.keyInfo.J),
                    d_2.f(that.keyInfo.J));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return h_2.c(((h8.a_2) this.keyInfo.I).a);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return p2.b_2.z(this.keyInfo, this.provider).getEncoded();
        } catch (IOException e) {
            // An encoding failure returns null rather than throwing, so callers must handle a null
            // result.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        // This must match engineGetKeySpec, which wraps getEncoded in a PKCS8EncodedKeySpec.
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Every key with the same algorithm name gets the same hash code.
        return getAlgorithm().hashCode();
    }
}
