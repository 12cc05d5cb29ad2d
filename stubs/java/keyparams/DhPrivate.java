package keyparams;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHParameters;

/** Bouncy Castle's DHPrivateKeyParameters, its private value x set after construction. */
public class DhPrivate extends DHPrivateKeyParameters {
    private BigInteger x;

    public DhPrivate(boolean isPrivate, DHParameters params) {
        // Ignores isPrivate; getX is null until setX.
        super(BigInteger.ONE, params);
    }

    @Override public BigInteger getX() { return x; }
    public void setX(BigInteger v) { x = v; }
}
