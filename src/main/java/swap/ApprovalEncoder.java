/*
 * Computes the fee in basis points and checks swap amounts.
 */
package swap;

import java.math.BigInteger;

/** The swap's 1 % service fee (FEE_BPS 100) and the amount checks around it. */
public final class ApprovalEncoder {
    public static final BigInteger FEE_BPS = BigInteger.valueOf(100);

    private ApprovalEncoder() {
    }

    public static BigInteger serviceFee(BigInteger amount) {
        // Integer division drops the remainder: 12345 gives 12345 × 100 / 10000 = 123.
        return amount.multiply(FEE_BPS).divide(BigInteger.valueOf(10000));
    }

    public static void checkAmount(BigInteger amount) {
        // Zero, negatives and values needing more than 256 bits are refused.
        if (amount.signum() <= 0 || amount.bitLength() > 256) throw new IllegalArgumentException("兑换数量无效");
    }
}
