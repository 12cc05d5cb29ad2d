/*
 * Generates real BIKE key pairs and checks the wrappers' algorithm and format names. It also
 * checks that their encodings decode back to the same key parameters and that equality follows
 * those parameters.
 */
package app.crypto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.SecureRandom;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.bike.BIKEKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.bike.BIKEKeyPairGenerator;
import org.bouncycastle.pqc.crypto.bike.BIKEParameters;
import org.bouncycastle.pqc.crypto.bike.BIKEPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.bike.BIKEPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.junit.Test;

public class BikeKeyTest {
    /**
     * A new random bike128 pair on each call, so two calls give different keys.
     */
    static AsymmetricCipherKeyPair pair() {
        BIKEKeyPairGenerator gen = new BIKEKeyPairGenerator();
        gen.init(new BIKEKeyGenerationParameters(new SecureRandom(), BIKEParameters.bike128));
        return gen.generateKeyPair();
    }

    @Test
    public void keysEncodeAndCompareByTheirParameters() throws Exception {
        AsymmetricCipherKeyPair kp = pair();
        BikePublicKey pub = new BikePublicKey();
        // The wrappers get their parameters by direct field assignment.
        pub.keyParams = (BIKEPublicKeyParameters) kp.getPublic();
        BikePrivateKey priv = new BikePrivateKey();
        priv.keyParams = (BIKEPrivateKeyParameters) kp.getPrivate();
        assertEquals("BIKE", pub.getAlgorithm());
        assertEquals("X.509", pub.getFormat());
        assertEquals("PKCS#8", priv.getFormat());
        // The X.509 encoding decodes back to parameters with identical encoded bytes; the PKCS#8
        // one does likewise below.
        BIKEPublicKeyParameters back = (BIKEPublicKeyParameters) PublicKeyFactory.createKey(pub.getEncoded());
        assertArrayEquals(pub.keyParams.getEncoded(), back.getEncoded());
        BIKEPrivateKeyParameters privBack = (BIKEPrivateKeyParameters) PrivateKeyFactory.createKey(priv.getEncoded());
        assertArrayEquals(priv.keyParams.getEncoded(), privBack.getEncoded());

        // Wrappers built from the decoded parameters must compare equal to the originals, hashes
        // included.
        BikePublicKey pub2 = new BikePublicKey();
        pub2.keyParams = back;
        BikePrivateKey priv2 = new BikePrivateKey();
        priv2.keyParams = privBack;
        assertEquals(pub, pub2);
        assertEquals(pub.hashCode(), pub2.hashCode());
        assertEquals(priv, priv2);
        assertEquals("BIKE".hashCode(), priv.hashCode());
        BikePublicKey other = new BikePublicKey();
        other.keyParams = (BIKEPublicKeyParameters) pair().getPublic();
        // A public key from a second pair is unequal, so equality depends on the key material and
        // not only on the type.
        assertNotEquals(pub, other);
    }
}
