package keyparams;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.ElGamalPrivateKeyParameters;
import org.bouncycastle.crypto.params.ElGamalParameters;

/** Bouncy Castle's ElGamalPrivateKeyParameters, its private value x set after construction. */
public class ElGamalPrivate extends ElGamalPrivateKeyParameters {
    private BigInteger x;

    public ElGamalPrivate(boolean isPrivate, ElGamalParameters params) {
        // Ignores isPrivate; getX is null until setX.
        super(BigInteger.ONE, params);
    }

    @Override public BigInteger getX() { return x; }
    public void setX(BigInteger v) { x = v; }
}
