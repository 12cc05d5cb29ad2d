/*
 * Immutable snapshot of a token swap quote. The pay amount splits into a service fee from
 * ApprovalEncoder and the remaining swap amount, and a slippage tolerance in basis points turns
 * the expected output into a minimum output.
 */
package exchange;

import swap.ApprovalEncoder;

import wallet.Token;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FeeBreakdown {
    public final BigInteger serviceFee;
    public final BigInteger minimumOut;
    public final Token fromToken;
    public final BigInteger expectedOut;
    public final List path;
    public final BigInteger swapAmount;
    public final Token toToken;
    public final long timestamp;
    public final BigInteger payAmount;

    /**
     * A slippageBps of 0 leaves minimumOut equal to expectedOut; 100 takes off 1 %.
     */
    public FeeBreakdown(Token fromToken, Token toToken, BigInteger payAmount, BigInteger expectedOut, List path, int slippageBps, long timestamp) {
        this.fromToken = fromToken;
        this.toToken = toToken;
        this.payAmount = payAmount;
        this.expectedOut = expectedOut;
        // The route is copied element by element, so later changes to the caller's list do not
        // show here. A null element throws NullPointerException.
        ArrayList copy = new ArrayList(path.size());
        for (Object item : path) {
            Objects.requireNonNull(item);
            copy.add(item);
        }
        this.path = Collections.unmodifiableList(copy);
        this.serviceFee = ApprovalEncoder.serviceFee(payAmount);
        // Whatever the fee leaves of the pay amount is swapped.
        this.swapAmount = payAmount.subtract(this.serviceFee);
        this.timestamp = timestamp;
        // Truncating division: an expected output of 3000000001 at 25 bps gives 2992500000.
        this.minimumOut = expectedOut.multiply(BigInteger.valueOf((long) (10000 - slippageBps))).divide(BigInteger.valueOf(10000));
    }
}
