/*
 * Predicate that matches tokens against a target by contract address.
 */
package app.wallet.ui;

import java.util.Objects;
import java.util.function.Predicate;

import wallet.Token;

/** 按合约地址匹配 Token；模式 0 同时比较精度，其余模式忽略大小写。 */
public final class TokenMatcher implements Predicate {
    public final int matchMode;
    public final Token target;

    public TokenMatcher(Token target, int matchMode) {
        this.matchMode = matchMode;
        this.target = target;
    }

    @Override
    public final boolean test(Object value) {
        switch (matchMode) {
            case 0 -> {
                // Objects.equals makes two null addresses match, and case must agree exactly; the
                // decimals must also be equal.
                Token token = (Token) value;
                return Objects.equals(token.contractAddress, target.contractAddress)
                        && token.decimals == target.decimals;
            }
            default -> {
                Token token = (Token) value;
                // Here the target's address must be non-null; a token with a null address yields
                // false.
                return target.contractAddress.equalsIgnoreCase(token.contractAddress);
            }
        }
    }
}
