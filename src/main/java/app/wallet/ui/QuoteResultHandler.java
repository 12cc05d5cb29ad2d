/*
 * Shows a finished swap quote only if the form still matches the selections, slippage index and
 * amount captured when the quote was requested. Otherwise it runs the refresh action and asks for
 * a new preview. On a match it stores the quote, relabels the button and shows the expected
 * output. It then rebuilds the details with the minimum output, the service fee and an expiry
 * hint.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import java.math.BigDecimal;

import exchange.FeeBreakdown;
import wallet.WalletUtil;

/** 报价结果回到主线程后，只在兑换参数仍一致时显示报价详情。 */
public final class QuoteResultHandler implements ResultCallback {
    public final MainActivity activity;
    public final Spinner fromSpinner;
    public final Spinner toSpinner;
    public final EditText amountInput;
    public final String amountText;
    public final MainActionTask refreshAction;
    /**
     * These are one-element arrays shared with the code that built this handler: the quote and
     * button are reached through slot 0, and slippageHolder[0] holds the live slippage index.
     */
    public final FeeBreakdown[] quoteHolder;
    public final Button[] buttonHolder;
    public final TextView priceView;
    public final LinearLayout detailsLayout;
    public final int fromSelection;
    public final int toSelection;
    public final int[] slippageHolder;
    public final int slippageIndex;

    public QuoteResultHandler(MainActivity activity, Spinner fromSpinner, int fromSelection,
                       Spinner toSpinner, int toSelection, int[] slippageHolder, int slippageIndex,
                       EditText amountInput, String amountText, MainActionTask refreshAction,
                       FeeBreakdown[] quoteHolder, Button[] buttonHolder, TextView priceView,
                       LinearLayout detailsLayout) {
        this.activity = activity;
        this.fromSpinner = fromSpinner;
        this.fromSelection = fromSelection;
        this.toSpinner = toSpinner;
        this.toSelection = toSelection;
        this.slippageHolder = slippageHolder;
        this.slippageIndex = slippageIndex;
        this.amountInput = amountInput;
        this.amountText = amountText;
        this.refreshAction = refreshAction;
        this.quoteHolder = quoteHolder;
        this.buttonHolder = buttonHolder;
        this.priceView = priceView;
        this.detailsLayout = detailsLayout;
    }

    @Override
    public final void accept(Object value) {
        FeeBreakdown result = (FeeBreakdown) value;
        // The current spinners, slippage and amount text are compared with the snapshot taken
        // when the quote was requested. Any difference drops the quote.
        if (fromSpinner.getSelectedItemPosition() != fromSelection
                || toSpinner.getSelectedItemPosition() != toSelection
                || slippageHolder[0] != slippageIndex
                || !amountInput.getText().toString().equals(amountText)) {
            // The quote is not stored on this path, so quoteHolder keeps whatever it held before.
            refreshAction.run();
            activity.showMessage("兑换参数已改变，请重新预览");
            return;
        }
        // Slot 0 now holds this quote for all code sharing the array.
        quoteHolder[0] = result;
        buttonHolder[0].setText("查看兑换详情");
        // expectedOut is an unscaled integer in the output token's decimals. 1234500000000000000 with
        // 18 decimals shows as 1.2345.
        priceView.setText(MainActivity.formatDecimal(new BigDecimal(result.expectedOut,
                result.toToken.decimals), 6));
        priceView.setTextColor(0xff172338);
        // Clearing first stops rows from piling up when a new quote replaces an earlier one.
        detailsLayout.removeAllViews();
        detailsLayout.setVisibility(View.VISIBLE);
        // The minimum output is scaled by the output token's decimals, like the price, and uses
        // the same precision argument.
        activity.addDetailRow(detailsLayout, activity.getString(R.string.label_quote_minimum),
                MainActivity.formatDecimal(new BigDecimal(result.minimumOut, result.toToken.decimals), 6)
                        + " " + result.toToken.symbol, null);
        // The fee is in input-token units, so it uses fromToken's decimals and symbol.
        activity.addDetailRow(detailsLayout, "服务费 · 1%", WalletUtil.formatAmount(result.fromToken.decimals, result.serviceFee)
                + " " + result.fromToken.symbol, null);
        detailsLayout.addView(activity.makeText(12, 0xff657186,
                activity.getString(R.string.hint_quote_expiry)));
    }
}
