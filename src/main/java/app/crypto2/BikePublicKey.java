package app.crypto2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import s9.c_2;

import x9.d_2;

public final class BikePublicKey
        implements PublicKey, Key {

    public transient c_2 keyParams;

    /**
     * Equality and hashCode both read keyParams.J, so equal keys always hash alike.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BikePublicKey) {
            return Arrays.equals(d_2.f(keyParams.J), d_2.f(((BikePublicKey) obj).keyParams.J));
        }
        return false;
    }

    public String getAlgorithm() {
        return "BIKE";
    }

    /**
     * Returns null instead of throwing when the X.509 encoding fails.
     */
    public byte[] getEncoded() {
        try {
            return p.d_2.C(keyParams).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    public String getFormat() {
        return "X.509";
    }

    public int hashCode() {
        return d_2.n(d_2.f(keyParams.J));
    }
}
