package keyparams;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;

/** Bouncy Castle's DSAPrivateKeyParameters, its private value x set after construction. */
public class DsaKeyParams extends DSAPrivateKeyParameters {
    private BigInteger x;

    public DsaKeyParams(DSAParameters params, boolean isPrivate) {
        // Ignores isPrivate; getX is null until setX.
        super(BigInteger.ONE, params);
    }

    @Override public BigInteger getX() { return x; }
    public void setX(BigInteger v) { x = v; }
}
