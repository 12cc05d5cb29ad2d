/*
 * Holds a confirmed quote and checks it twice. validate checks its shape and then the deadline,
 * and execute checks only the deadline, at the moment of signing.
 */
package swap;

import java.math.BigInteger;
import java.util.List;

import wallet.Token;

/** A swap quote the user confirmed: tokens, input, minimum output, route and deadline (Unix s). */
public final class Confirmation {
    public final Token inputToken;
    public final Token outputToken;
    public final BigInteger inputAmount;
    public final BigInteger minimumOutput;
    public final List path;
    public final long deadline;

    public Confirmation(Token inputToken, Token outputToken, BigInteger inputAmount, BigInteger minimumOutput, List path, long deadline) {
        this.inputToken = inputToken;
        this.outputToken = outputToken;
        this.inputAmount = inputAmount;
        this.minimumOutput = minimumOutput;
        // List.copyOf makes an unmodifiable copy and throws on a null path or a null hop.
        this.path = List.copyOf(path);
        this.deadline = deadline;
    }

    /** Well formed: positive amounts, a route of 1 to 3 hops and a deadline still ahead. */
    public void validate() {
        // A route outside 1 to 3 hops is refused: both an empty route and four hops throw.
        if (inputAmount.signum() <= 0 || minimumOutput.signum() <= 0 || path.isEmpty() || path.size() > 3)
            throw new IllegalArgumentException("兑换预览无效");
        execute();
    }

    /** Checked again right before signing: the quote's deadline must not have passed. */
    public void execute() {
        // The clock is truncated to whole seconds before comparing: at 1000.9 s a deadline of 1000
        // has passed and 1001 has not.
        if (deadline <= System.currentTimeMillis() / 1000) throw new IllegalArgumentException("兑换报价已过期，请重新报价");
    }
}
