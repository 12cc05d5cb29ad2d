package app.crypto2;

import g6.z_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import x9.d_2;

/**
 * Equality is decided by the encoding of keyParams alone; attributes take no part in it.
 */
public final class BikePrivateKey
        implements PrivateKey, Key {

    public transient z_2 attributes;
    public transient s9.b_2 keyParams;

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BikePrivateKey) {
            BikePrivateKey bikePrivateKey = (BikePrivateKey) obj;
            return d_2.j(keyParams.getEncoded(), bikePrivateKey.keyParams.getEncoded());
        }
        return false;
    }

    public String getAlgorithm() {
        return "BIKE";
    }

    /**
     * Returns null instead of throwing when the PKCS#8 encoding fails.
     */
    public byte[] getEncoded() {
        try {
            return p2.b_2.z(keyParams, attributes).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    public String getFormat() {
        return "PKCS#8";
    }

    /**
     * A fixed value keeps equal keys with equal hashes without encoding either one.
     */
    public int hashCode() {
        return 2038753;
    }
}
