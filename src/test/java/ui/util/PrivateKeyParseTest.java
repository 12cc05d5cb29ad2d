/*
 * Builds PKCS#8 private key infos with Bouncy Castle for classical, GOST and post-quantum
 * algorithms and feeds them to parsePrivateKey from ComposeUtilsKt. Most keys are checked by a
 * round trip: the parsed key is encoded again with the matching Bouncy Castle factory and must
 * give the very same bytes, so a lost parameter, curve name or wrong key type shows up as a byte
 * difference. DH, ElGamal and GOST infos are built by hand and checked field by field instead. The
 * last test pins the exact exception type and message for an unknown algorithm and for null.
 */
package ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.pkcs.DHParameter;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.generators.DSAKeyPairGenerator;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.ECGOST3410Parameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.ElGamalPrivateKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.internal.asn1.oiw.ElGamalParameter;
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.pqc.crypto.frodo.FrodoKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.frodo.FrodoKeyPairGenerator;
import org.bouncycastle.pqc.crypto.frodo.FrodoParameters;
import org.bouncycastle.pqc.crypto.lms.HSSKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.lms.HSSKeyPairGenerator;
import org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mldsa.MLDSAParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.slhdsa.SLHDSAKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.slhdsa.SLHDSAKeyPairGenerator;
import org.bouncycastle.pqc.crypto.slhdsa.SLHDSAParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSKeyPairGenerator;
import org.bouncycastle.pqc.crypto.xmss.XMSSParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.junit.Test;

/** parsePrivateKey on PKCS#8 private key infos that Bouncy Castle makes: each gives back the same key. */
public class PrivateKeyParseTest {
    /**
     * One generator shared by all tests; every key is fresh on each run, so the tests compare
     * encodings with each other rather than with fixed bytes.
     */
    private final SecureRandom random = new SecureRandom();

    /** The parsed key encodes to the same PrivateKeyInfo. */
    private static void roundTrips(PrivateKeyInfo info) throws Exception {
        AsymmetricKeyParameter key = ComposeUtilsKt.parsePrivateKey(info);
        assertTrue(key.isPrivate());
        // The parsed key must be private and re-encode byte for byte: an EC key parsed to plain
        // domain parameters instead of named ones, for example, would encode explicit curve
        // parameters and fail this comparison.
        assertArrayEquals(info.getEncoded(), PrivateKeyInfoFactory.createPrivateKeyInfo(key).getEncoded());
    }

    /**
     * Post-quantum keys go through the pqc package's own PrivateKeyInfoFactory both ways, and the
     * parsed key must also be the same parameter class as the generated one, not just encode
     * alike.
     */
    private static void pqcRoundTrips(AsymmetricKeyParameter priv) throws Exception {
        PrivateKeyInfo info = org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(priv);
        AsymmetricKeyParameter key = ComposeUtilsKt.parsePrivateKey(info);
        assertEquals(priv.getClass(), key.getClass());
        assertArrayEquals(info.getEncoded(), org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(key).getEncoded());
    }

    @Test
    public void classicalKeys() throws Exception {
        RSAKeyPairGenerator rsa = new RSAKeyPairGenerator();
        rsa.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), random, 1024, 80));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(rsa.generateKeyPair().getPrivate()));

        ECKeyPairGenerator ec = new ECKeyPairGenerator();
        // ECNamedDomainParameters carries the secp256k1 OID, so the info names the curve by OID
        // and the parsed key must come back with that name for the re-encoding to match.
        ec.init(new ECKeyGenerationParameters(new ECNamedDomainParameters(SECObjectIdentifiers.secp256k1,
                org.bouncycastle.asn1.sec.SECNamedCurves.getByOID(SECObjectIdentifiers.secp256k1)), random));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(ec.generateKeyPair().getPrivate()));

        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(new Ed25519PrivateKeyParameters(random)));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(new Ed448PrivateKeyParameters(random)));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(new X25519PrivateKeyParameters(random)));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(new X448PrivateKeyParameters(random)));

        // DSA and DH take the 2048-bit default parameter sets held by CryptoServicesRegistrar, so
        // no parameter generation runs here.
        DSAParameters dsaParams = CryptoServicesRegistrar.getSizedProperty(CryptoServicesRegistrar.Property.DSA_DEFAULT_PARAMS, 2048);
        DSAKeyPairGenerator dsa = new DSAKeyPairGenerator();
        dsa.init(new DSAKeyGenerationParameters(random, dsaParams));
        roundTrips(PrivateKeyInfoFactory.createPrivateKeyInfo(dsa.generateKeyPair().getPrivate()));

        DHParameters dh = CryptoServicesRegistrar.getSizedProperty(CryptoServicesRegistrar.Property.DH_DEFAULT_PARAMS, 2048);
        // The DH info is made by hand with x = 123456789 as a bare INTEGER, and it is checked by
        // its fields rather than by a round trip.
        PrivateKeyInfo dhInfo = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.dhKeyAgreement,
                new DHParameter(dh.getP(), dh.getG(), 0)), new ASN1Integer(123456789));
        // The cast fails with ClassCastException if parsePrivateKey picks another key type for the
        // dhKeyAgreement OID.
        DHPrivateKeyParameters dhKey = (DHPrivateKeyParameters) ComposeUtilsKt.parsePrivateKey(dhInfo);
        assertEquals(BigInteger.valueOf(123456789), dhKey.getX());
        assertEquals(dh.getG(), dhKey.getParameters().getG());

        // ElGamal: parameters (p, g) and x
        PrivateKeyInfo elGamal = new PrivateKeyInfo(new AlgorithmIdentifier(OIWObjectIdentifiers.elGamalAlgorithm,
                new ElGamalParameter(dh.getP(), dh.getG())), new ASN1Integer(987654321));
        ElGamalPrivateKeyParameters eg = (ElGamalPrivateKeyParameters) ComposeUtilsKt.parsePrivateKey(elGamal);
        assertEquals(BigInteger.valueOf(987654321), eg.getX());
        // The ElGamal info reuses the DH group's p and g.
        assertEquals(dh.getP(), eg.getParameters().getP());
    }

    @Test
    public void gostKeyIsLittleEndian() throws Exception {
        // GOST keys are read little-endian: byte 0 is least significant, so bytes 01 02 followed
        // by 30 zeros must give 0x0201 = 513, where a big-endian read would give 258 times 2^240.
        byte[] le = new byte[32];
        le[0] = 1;
        le[1] = 2;
        // Public key set CryptoPro A with the GOST R 34.11-94 digest set; the parsed parameters
        // must keep that public key set OID and take the curve order from the matching named
        // curve.
        PrivateKeyInfo info = new PrivateKeyInfo(new AlgorithmIdentifier(CryptoProObjectIdentifiers.gostR3410_2001,
                new GOST3410PublicKeyAlgParameters(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A,
                        CryptoProObjectIdentifiers.gostR3411_94_CryptoProParamSet)), new DEROctetString(le));
        ECPrivateKeyParameters key = (ECPrivateKeyParameters) ComposeUtilsKt.parsePrivateKey(info);
        assertEquals(BigInteger.valueOf(0x0201), key.getD());
        ECGOST3410Parameters params = (ECGOST3410Parameters) key.getParameters();
        assertEquals(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A, params.getPublicKeyParamSet());
        assertEquals(ECGOST3410NamedCurves.getByOIDX9(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A).getN(), params.getN());
    }

    @Test
    public void postQuantumKeys() throws Exception {
        HSSKeyPairGenerator hss = new HSSKeyPairGenerator();
        // A single-level HSS key: the array holds one LMSParameters entry.
        hss.init(new HSSKeyGenerationParameters(new LMSParameters[] {
                new LMSParameters(LMSigParameters.lms_sha256_n32_h5, LMOtsParameters.sha256_n32_w8)}, random));
        AsymmetricCipherKeyPair hssPair = hss.generateKeyPair();
        pqcRoundTrips(hssPair.getPrivate());
        // with the public key in the info, the key is checked against it
        PrivateKeyInfo plain = org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(hssPair.getPrivate());
        // Rebuilds the same info with the public key bytes as the fourth field;
        // plain.parsePrivateKey() here is PrivateKeyInfo's own method giving the encoded private
        // key, not the function under test.
        PrivateKeyInfo withPublic = new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(), null,
                ((HSSPublicKeyParameters) hssPair.getPublic()).getEncoded());
        // The parsed key must encode to the same bytes as the generated HSS private key, so
        // checking it against the public key must not change the key.
        assertArrayEquals(((HSSPrivateKeyParameters) hssPair.getPrivate()).getEncoded(),
                ((HSSPrivateKeyParameters) ComposeUtilsKt.parsePrivateKey(withPublic)).getEncoded());

        FrodoKeyPairGenerator frodo = new FrodoKeyPairGenerator();
        frodo.init(new FrodoKeyGenerationParameters(random, FrodoParameters.frodokem640shake));
        pqcRoundTrips(frodo.generateKeyPair().getPrivate());

        MLDSAKeyPairGenerator mldsa = new MLDSAKeyPairGenerator();
        mldsa.init(new MLDSAKeyGenerationParameters(random, MLDSAParameters.ml_dsa_44));
        pqcRoundTrips(mldsa.generateKeyPair().getPrivate());

        MLKEMKeyPairGenerator mlkem = new MLKEMKeyPairGenerator();
        mlkem.init(new MLKEMKeyGenerationParameters(random, MLKEMParameters.ml_kem_512));
        pqcRoundTrips(mlkem.generateKeyPair().getPrivate());

        SLHDSAKeyPairGenerator slhdsa = new SLHDSAKeyPairGenerator();
        slhdsa.init(new SLHDSAKeyGenerationParameters(random, SLHDSAParameters.sha2_128f));
        pqcRoundTrips(slhdsa.generateKeyPair().getPrivate());

        XMSSKeyPairGenerator xmss = new XMSSKeyPairGenerator();
        // XMSS tree of height 2, so generation builds only 2^2 = 4 leaves, hashed with SHA-256.
        xmss.init(new XMSSKeyGenerationParameters(new XMSSParameters(2, new SHA256Digest()), random));
        pqcRoundTrips(xmss.generateKeyPair().getPrivate());
    }

    @Test
    public void unknownAlgorithmIsRejected() throws Exception {
        try {
            ComposeUtilsKt.parsePrivateKey(new PrivateKeyInfo(new AlgorithmIdentifier(
                    new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4")), new DEROctetString(new byte[4])));
            // fail() throws AssertionError, an Error, so the RuntimeException catch below cannot
            // swallow it and a missing exception still fails the test.
            fail();
        } catch (RuntimeException e) {
            // The message is compared exactly, so rewording it in parsePrivateKey breaks this
            // test.
            assertEquals("algorithm identifier in private key not recognised", e.getMessage());
        }
        try {
            // Null must be refused with IllegalArgumentException and this exact message, not with
            // a NullPointerException.
            ComposeUtilsKt.parsePrivateKey(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("keyInfo argument null", e.getMessage());
        }
    }
}
