package keyparams;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/** Bouncy Castle's RSAPrivateCrtKeyParameters, its CRT values set one by one after the modulus and private exponent. */
public class RsaPrivateKeyParameters extends RSAPrivateCrtKeyParameters {
    private BigInteger publicExponent, p, q, qInv;
    public BigInteger dP, dQ;

    public RsaPrivateKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger privateExponent) {
        // Ignores isPrivate; the public exponent and CRT values stay null until set (dP and dQ as
        // fields), not passed to the constructor.
        super(modulus, null, privateExponent, null, null, null, null, null);
    }

    @Override public BigInteger getPublicExponent() { return publicExponent; }
    public void setPublicExponent(BigInteger v) { publicExponent = v; }
    @Override public BigInteger getP() { return p; }
    public void setP(BigInteger v) { p = v; }
    @Override public BigInteger getQ() { return q; }
    public void setQ(BigInteger v) { q = v; }
    @Override public BigInteger getDP() { return dP; }
    @Override public BigInteger getDQ() { return dQ; }
    @Override public BigInteger getQInv() { return qInv; }
    public void setQInv(BigInteger v) { qInv = v; }
}
