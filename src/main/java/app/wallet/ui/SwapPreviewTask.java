/*
 * Handles the swap preview action in two modes. With a quote stored in quotes[0], it either drops
 * the quote as stale or opens a details page for it. Without one, it checks the chosen pair and
 * amount and starts a background QuoteFinder under a progress dialog. The one-element arrays are
 * cells shared with the screen that built this task. The refresher runs both when a stale quote is
 * dropped and before each new search.
 */
package app.wallet.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import exchange.FeeBreakdown;
import wallet.Token;
import wallet.WalletUtil;

public final class SwapPreviewTask implements Runnable {
    public final MainActivity activity;
    public final EditText amountInput;
    public final FeeBreakdown[] quotes;
    public final MainActionTask refresher;
    public final Spinner paymentSpinner;
    public final Spinner receiveSpinner;
    public final int[] slippageIndex;
    public final ArrayList tokenList;
    public final int[] slippageBps;
    public final Button[] actionButtons;
    public final TextView status;
    public final LinearLayout resultLayout;

    public SwapPreviewTask(MainActivity activity, EditText amountInput, FeeBreakdown[] quotes, MainActionTask refresher, Spinner paymentSpinner, Spinner receiveSpinner, int[] slippageIndex, ArrayList tokenList, int[] slippageBps, Button[] actionButtons, TextView status, LinearLayout resultLayout) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.quotes = quotes;
        this.refresher = refresher;
        this.paymentSpinner = paymentSpinner;
        this.receiveSpinner = receiveSpinner;
        this.slippageIndex = slippageIndex;
        this.tokenList = tokenList;
        this.slippageBps = slippageBps;
        this.actionButtons = actionButtons;
        this.status = status;
        this.resultLayout = resultLayout;
    }

    @Override
    public final void run() {
        this.activity.hideKeyboard();
        this.amountInput.setError(null);
        if (this.quotes[0] != null) {
            // A quote expires 30,000 ms after its timestamp. One made 31 s ago runs the refresher,
            // shows a toast and returns without opening the page.
            if (System.currentTimeMillis() - this.quotes[0].timestamp > 30000L) {
                this.refresher.run();
                this.activity.showToast("\u5151\u6362\u9884\u89c8\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u9884\u89c8");
                return;
            }
            this.activity.showPage("SWAP DETAILS", false);
            this.activity.setPageTitle("\u5151\u6362\u8be6\u60c5");
            FeeBreakdown quote = this.quotes[0];
            // Pay-side amounts use the source token's decimals and receive-side amounts use the
            // target token's, so each is shown in its own units.
            this.activity.addInfoRow("\u652f\u4ed8", WalletUtil.formatAmount(quote.fromToken.decimals, quote.payAmount) + " " + quote.fromToken.symbol);
            this.activity.addInfoRow("\u670d\u52a1\u8d39 \u00b7 1%", WalletUtil.formatAmount(quote.fromToken.decimals, quote.serviceFee) + " " + quote.fromToken.symbol);
            this.activity.addInfoRow("\u53c2\u4e0e\u5151\u6362", WalletUtil.formatAmount(quote.fromToken.decimals, quote.swapAmount) + " " + quote.fromToken.symbol);
            this.activity.addInfoRow("\u9884\u8ba1\u83b7\u5f97", WalletUtil.formatAmount(quote.toToken.decimals, quote.expectedOut) + " " + quote.toToken.symbol);
            this.activity.addInfoRow(this.activity.getString(R.string.label_quote_minimum), WalletUtil.formatAmount(quote.toToken.decimals, quote.minimumOut) + " " + quote.toToken.symbol);
            this.activity.addInfoRow("\u7f51\u7edc", "BSC");
            this.activity.addNote(this.activity.getString(R.string.hint_quote_expiry));
            this.activity.addNote(this.activity.getString(R.string.hint_quote_cost));
            this.activity.addNote(this.activity.getString(R.string.swap_fee_note));
            Pattern nativeTokenPattern = Pattern.compile("0x[0-9a-fA-F]{40}");
            // All three format checks must match to add the extra info row and the action buttons.
            // If any check fails, control falls through to a status text and a primary button that
            // runs DialogActionTask 14.
            if (nativeTokenPattern.matcher("").matches()) {
                Pattern onePercentFeePattern = Pattern.compile("0x[0-9a-fA-F]{64}");
                if (onePercentFeePattern.matcher("").matches()) {
                    Pattern pattern = Pattern.compile("0x[0-9a-fA-F]{40}");
                    if (pattern.matcher("").matches()) {
                        this.activity.addInfoRow("\u670d\u52a1\u8d39\u63a5\u6536\u5730\u5740", "");
                        // The primary button runs ActionTask action 0, the wallet-checked
                        // QuoteTask path. A non-native source token also gets a secondary button
                        // running action 1, which opens approvals.
                        this.activity.addPrimaryButton("\u4e0b\u4e00\u6b65", new ActionTask(this.activity, quote, 0));
                        if (!quote.fromToken.isNative()) {
                            this.activity.addSecondaryButton("\u7ba1\u7406\u5df2\u6709\u6388\u6743", new ActionTask(this.activity, quote, 1), false);
                            return;
                        }
                        return;
                    }
                }
            }
            this.activity.addStatusText(this.activity.getString(R.string.swap_preview_status));
            this.activity.addPrimaryButton("\u8fd4\u56de\u5151\u6362", new DialogActionTask(this.activity, 14));
        } else if (this.activity.checkReady()) {
            int payment = this.paymentSpinner.getSelectedItemPosition();
            int receive = this.receiveSpinner.getSelectedItemPosition();
            int slippage = this.slippageIndex[0];
            // Positions index tokenList, so equal positions mean the same token on both sides and
            // are rejected.
            if (payment == receive) {
                this.activity.showToast("\u8bf7\u9009\u62e9\u4e0d\u540c\u7684\u652f\u4ed8\u4e0e\u63a5\u6536\u5e01\u79cd");
                return;
            }
            Token payToken = (Token) this.tokenList.get(payment);
            Token receiveToken = (Token) this.tokenList.get(receive);
            String source = this.amountInput.getText().toString();
            // slippageIndex[0] selects from slippageBps; with slippageBps {50, 100} and index 1,
            // the search uses 100.
            int bps = this.slippageBps[slippage];
            // The refresher runs before the amount is validated, so it runs even when the amount
            // is then rejected.
            this.refresher.run();
            try {
                // Parsing with the pay token's decimals only validates the text. Its result is not
                // kept, and any error message is shown on the amount field.
                WalletUtil.parseAmount(source != null ? source.trim() : "", payToken.decimals);
            } catch (Exception e) {
                this.activity.showFieldError(this.amountInput, e.getMessage());
                return;
            }
            // QuoteFinder gets the tokens, text and slippage. QuoteResultHandler gets the same
            // spinners, positions and shared arrays, including quotes, the cell this task reads on
            // its next run.
            this.activity.runWithProgress("\u6b63\u5728\u8ba1\u7b97\u5151\u6362\u9884\u89c8", new QuoteFinder(this.activity, payToken, receiveToken, source, bps), new QuoteResultHandler(this.activity, this.paymentSpinner, payment, this.receiveSpinner, receive, this.slippageIndex, slippage, this.amountInput, source, this.refresher, this.quotes, this.actionButtons, this.status, this.resultLayout));
        }
    }
}
