/*
 * Predicate that accepts only WalletInfo entries whose type equals 2; any other element type
 * throws ClassCastException.
 */
package app.wallet.ui;

import wallet2.WalletInfo;

import java.util.function.Predicate;

public final class ConfirmedFilter implements Predicate {
    public ConfirmedFilter() {
    }

    @Override
    public final boolean test(Object key) {
        WalletInfo walletSummary = (WalletInfo) key;
        return walletSummary.type == 2;
    }
}
