/*
 * Exercises BcKeyFactory's SPI methods directly against MAYO keys generated with Bouncy Castle's
 * post-quantum classes. Keys are encoded as X.509 SubjectPublicKeyInfo and PKCS#8 PrivateKeyInfo
 * bytes, decoded through the factory and encoded again, so a round trip must reproduce the exact
 * bytes. The second test feeds the factory keys and specs it must refuse, and pins the messages of
 * two refusals. The protected engine methods are reachable because the test lives in the same keys
 * package as the factory.
 */
package keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.mayo.MayoKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mayo.MayoKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mayo.MayoParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.junit.Test;

public class BcKeyFactoryTest {
    @Test
    public void turnsMayoKeyInfosIntoKeysAndBack() throws Exception {
        MayoKeyPairGenerator gen = new MayoKeyPairGenerator();
        // The mayo2 parameter set gives keys whose algorithm name the factory must report as
        // MAYO_2.
        gen.init(new MayoKeyGenerationParameters(new SecureRandom(), MayoParameters.mayo2));
        AsymmetricCipherKeyPair kp = gen.generateKeyPair();
        byte[] spki = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(kp.getPublic()).getEncoded();
        byte[] pki = PrivateKeyInfoFactory.createPrivateKeyInfo(kp.getPrivate()).getEncoded();
        BcKeyFactory f = new BcKeyFactory();
        PublicKey pub = f.engineGeneratePublic(new X509EncodedKeySpec(spki));
        PrivateKey priv = f.engineGeneratePrivate(new PKCS8EncodedKeySpec(pki));
        assertEquals("MAYO_2", pub.getAlgorithm());
        assertEquals("MAYO_2", priv.getAlgorithm());
        // Asking for the spec of a decoded key must return the very bytes it was built from, for
        // both the public and the private key.
        assertArrayEquals(spki, ((X509EncodedKeySpec) f.engineGetKeySpec(pub, X509EncodedKeySpec.class)).getEncoded());
        assertArrayEquals(pki, ((PKCS8EncodedKeySpec) f.engineGetKeySpec(priv, PKCS8EncodedKeySpec.class)).getEncoded());
        // Two keys decoded separately from the same bytes must be equal and share a hash code, so
        // equality goes by content rather than identity.
        PublicKey pub2 = f.engineGeneratePublic(new X509EncodedKeySpec(spki));
        assertEquals(pub, pub2);
        assertEquals(pub.hashCode(), pub2.hashCode());
        assertEquals(priv, f.engineGeneratePrivate(new PKCS8EncodedKeySpec(pki)));
        // Translating one of the factory's own keys gives back an equal key.
        assertEquals(pub, f.engineTranslateKey(pub));
    }

    @Test
    public void foreignKeysAndSpecsAreRefused() throws Exception {
        BcKeyFactory f = new BcKeyFactory();
        SecretKeySpec foreign = new SecretKeySpec(new byte[16], "AES");
        // A key that is not one of the factory's own is refused, with its class named in the
        // message.
        assertEquals("Unsupported key type: class javax.crypto.spec.SecretKeySpec.", assertThrows(InvalidKeySpecException.class,
                () -> f.engineGetKeySpec(foreign, X509EncodedKeySpec.class)).getMessage());
        assertThrows(InvalidKeyException.class, () -> f.engineTranslateKey(foreign));
        // A well-formed SubjectPublicKeyInfo for another algorithm must still be refused on
        // decoding.
        byte[] ed = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
        assertThrows(InvalidKeySpecException.class, () -> f.engineGeneratePublic(new X509EncodedKeySpec(ed)));

        MayoKeyPairGenerator gen = new MayoKeyPairGenerator();
        gen.init(new MayoKeyGenerationParameters(new SecureRandom(), MayoParameters.mayo1));
        byte[] spki = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(gen.generateKeyPair().getPublic()).getEncoded();
        PublicKey pub = f.engineGeneratePublic(new X509EncodedKeySpec(spki));
        // A real MAYO public key paired with a PKCS8EncodedKeySpec request is refused. This
        // message names the spec class, unlike the unsupported-key case above.
        assertEquals("Unknown key specification: class java.security.spec.PKCS8EncodedKeySpec.", assertThrows(
                InvalidKeySpecException.class, () -> f.engineGetKeySpec(pub, PKCS8EncodedKeySpec.class)).getMessage());
    }
}
