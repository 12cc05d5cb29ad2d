package exchange;

import swap.ApprovalEncoder;

import wallet.Token;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FeeBreakdown {
    public final BigInteger base;
    public final BigInteger discounted;
    public final Token left;
    public final BigInteger gasPrice;
    public final List items;
    public final BigInteger remainder;
    public final Token right;
    public final long timestamp;
    public final BigInteger total;

    public FeeBreakdown(Token left, Token right, BigInteger total, BigInteger gasPrice, List items, int discountBps, long timestamp) {
        this.left = left;
        this.right = right;
        this.total = total;
        this.gasPrice = gasPrice;
        // Copy that rejects null items; later changes to the passed list do not show here.
        ArrayList copy = new ArrayList(items.size());
        for (Object item : items) {
            Objects.requireNonNull(item);
            copy.add(item);
        }
        this.items = Collections.unmodifiableList(copy);
        this.base = ApprovalEncoder.baseOf(total);
        // Whatever baseOf leaves out of total.
        this.remainder = total.subtract(this.base);
        this.timestamp = timestamp;
        // Truncating division: a gas price of 3000000001 at 25 bps gives 2992500000.
        this.discounted = gasPrice.multiply(BigInteger.valueOf((long) (10000 - discountBps))).divide(BigInteger.valueOf(10000));
    }
}
