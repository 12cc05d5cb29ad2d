/*
 * Refreshes a send form. It shows the selected token's symbol and cached balance, then checks the
 * recipient and amount inputs and reports any problem in errorView. The token is taken from the
 * tokens list at the spinner's selected position, so the list and the spinner must stay in the
 * same order. Errors on both input fields are cleared first, which leaves errorView as the only
 * place a message appears after each run.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

import address.AddressParser;

import wallet.BalanceSnapshot;
import wallet.Token;
import wallet.WalletUtil;

public final class TokenBalanceRefresher implements Runnable {
    public final MainActivity activity;
    public final EditText amountInput;
    public final ArrayList tokens;
    public final Spinner tokenSpinner;
    public final TextView symbolView;
    public final TextView balanceView;
    public final TextView errorView;

    public TokenBalanceRefresher(MainActivity activity, EditText amountInput, ArrayList tokens, Spinner tokenSpinner, TextView symbolView, TextView balanceView, TextView errorView) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.tokens = tokens;
        this.tokenSpinner = tokenSpinner;
        this.symbolView = symbolView;
        this.balanceView = balanceView;
        this.errorView = errorView;
    }

    public final void run() {
        TextView errors = this.errorView;
        MainActivity mainActivity = this.activity;
        mainActivity.recipientInput.setError(null);
        this.amountInput.setError(null);
        
        // This runs outside the try block, so the spinner must have a valid selection that indexes
        // into tokens.
        int position = this.tokenSpinner.getSelectedItemPosition();
        Token token = (Token) tokens.get(position);
        BalanceSnapshot result = mainActivity.getBalanceSnapshot();
        BigInteger balance = null;
        // Without a snapshot, or when the snapshot has no entry for this token's asset key,
        // balance stays null and the text shows a dash in place of the amount.
        if (result != null) {
            balance = (BigInteger) ((Map) result.balances).get(BalanceSnapshot.assetKey(token));
        }

        String symbol = token.symbol;
        int decimals = token.decimals;
        this.symbolView.setText(symbol);
        
        // Both forms end with the symbol; only a known balance is formatted with the token's
        // decimals.
        String balanceText = balance == null ? "余额 — " + symbol : "余额 " + WalletUtil.formatAmount(decimals, balance) + " " + symbol;
        this.balanceView.setText(balanceText);

        // Validate only when both fields hold non-blank text; errors are shown inline.
        try {
            String to = mainActivity.recipientInput.getText().toString();
            boolean hasTo = false;
            // Counts the recipient as present only if some code point is not whitespace; the
            // amount check below uses the same test.
            for (int index = 0; index < to.length(); index += Character.charCount(to.codePointAt(index))) {
                if (!Character.isWhitespace(to.codePointAt(index))) {
                    hasTo = true;
                    break;
                }
            }
            
            if (hasTo) {
                String amountValue = this.amountInput.getText().toString();
                boolean hasAmount = false;
                for (int j = 0; j < amountValue.length(); j += Character.charCount(amountValue.codePointAt(j))) {
                    if (!Character.isWhitespace(amountValue.codePointAt(j))) {
                        hasAmount = true;
                        break;
                    }
                }
                
                if (hasAmount) {
                    // Both parse calls run only for their exceptions; their results are not kept.
                    // Any throw ends in the catch, which shows its message.
                    AddressParser.parse(mainActivity.recipientInput.getText().toString(), mainActivity.getActiveAddress());
                    String amountText = this.amountInput.getText().toString();
                    // amountInput text is parsed as an amount with the token's decimals. Null
                    // becomes empty, and the text is trimmed.
                    WalletUtil.parseAmount(amountText == null ? "" : amountText.trim(), decimals);
                    errors.setVisibility(View.GONE);
                    return;
                }
            }
            // When either field is blank, no validation runs and any earlier error is hidden.
            errors.setVisibility(View.GONE);
        } catch (Exception e) {
            // The exception's message becomes the inline error text, set in a fixed color.
            errors.setText(e.getMessage());
            errors.setTextColor(-4375235);
            errors.setVisibility(View.VISIBLE);
        }
    }
}
