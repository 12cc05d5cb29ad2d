/*
 * Predicate with two modes that compares each element with the value given at construction. Mode 0
 * treats elements as Route and the value as a currency code; any other mode treats elements as
 * Token and the value as a TransferRequest.
 */
package app.wallet.ui;

import wallet.Route;
import wallet.Token;
import wallet.TransferRequest;

import java.util.function.Predicate;

public final class ItemFilter implements Predicate {
    public final int mode;
    public final Object value;

    public ItemFilter(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object configItem) {
        final int mode = this.mode;
        final Object value = this.value;
        switch (mode) {
            case 0:
                final String currencyCode = (String) value;
                final Route route = (Route) configItem;
                // Case-sensitive match on the route code.
                return route.code.equals(currencyCode);

            default:
                final TransferRequest transferRequest = (TransferRequest) value;
                final Token token = (Token) configItem;
                final String contractAddress = token.contractAddress;
                // Tokens without a contract address never match; addresses compare ignoring case,
                // so mixed-case and lower-case forms of one address count as equal.
                return contractAddress != null &&
                        contractAddress.equalsIgnoreCase((String) transferRequest.targetAddress);
        }
    }
}
