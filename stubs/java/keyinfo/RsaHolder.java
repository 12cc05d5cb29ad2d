package keyinfo;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Sequence;

/** The fields of a PKCS#1 RSAPrivateKey (Bouncy Castle's org.bouncycastle.asn1.pkcs.RSAPrivateKey), filled one by one. */
public class RsaHolder {
    public BigInteger version, modulus, publicExponent, privateExponent, prime1, prime2, exponent1, exponent2, coefficient;
    public ASN1Sequence otherPrimes;
}
