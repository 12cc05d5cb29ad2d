package keys;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import x9.d_2;
import x9.h_2;

public final class BcPublicKey implements PublicKey, Key {
    public transient h8.c_2 keyInfo;

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof BcPublicKey) {
            BcPublicKey that = (BcPublicKey) other;
            // Compares the d_2.f values of keyInfo.J element by element, after the identity
            // shortcut.
            return Arrays.equals(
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
            return p.d_2.C(this.keyInfo).getEncoded();
        } catch (IOException e) {
            // An encoding failure returns null rather than throwing.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        // This must match engineGetKeySpec, which wraps getEncoded in an X509EncodedKeySpec.
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Derived from the same d_2.f value that equals compares.
        return d_2.n(d_2.f(this.keyInfo.J));
    }
}
