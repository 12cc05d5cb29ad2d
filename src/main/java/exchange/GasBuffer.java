/*
 * Checks a gas estimate against fixed bounds and the caller's balance, then returns it padded by a
 * 20 % buffer.
 */
package exchange;

import java.math.BigInteger;

public abstract class GasBuffer {
    public static final BigInteger MAX_GAS = BigInteger.valueOf(1_000_000);
    public static final BigInteger MIN_GAS = BigInteger.valueOf(21_000);

    // Adds 20 % to the estimate, rounded up, within the balance and MAX_GAS.
    public static final BigInteger applyGasBuffer(BigInteger estimate, BigInteger balance) {
        // The padded value is checked again below, so an estimate that passes here can still fail.
        if (estimate.compareTo(MIN_GAS) < 0 || estimate.compareTo(balance) > 0 || estimate.compareTo(MAX_GAS) > 0) {
            throw new IllegalArgumentException("预计 Gas 超出余额或安全上限，请重新输入数量");
        }
        // Adding 99 before dividing by 100 rounds up: 21001 gives 2520120 + 99 = 2520219, and
        // dividing by 100 gives 25202.
        BigInteger buffered = estimate.multiply(BigInteger.valueOf(120)).add(BigInteger.valueOf(99)).divide(BigInteger.valueOf(100));
        // For example, an estimate of 900000 passes the first check but pads to 1080000, which is
        // above MAX_GAS.
        if (buffered.compareTo(balance) > 0 || buffered.compareTo(MAX_GAS) > 0) {
            throw new IllegalArgumentException("BNB 余额不足以覆盖费用缓冲，请减少发送数量");
        }
        return buffered;
    }
}
