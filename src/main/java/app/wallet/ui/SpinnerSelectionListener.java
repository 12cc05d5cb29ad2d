package app.wallet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import wallet.Token;

/**
 * Shows the contract address of the token picked in a spinner in a label, and hides the label for
 * the native token. tokens must line up with the spinner's items by position.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList tokens;
    public final TextView label;
    public SpinnerSelectionListener(ArrayList arrayList, TextView textView) {
        this.tokens = arrayList;
        this.label = textView;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The position indexes tokens directly, so a list shorter than the adapter throws on the
        // missing positions.
        Token selectedToken = (Token) tokens.get(i);
        String address = selectedToken.isNative() ? "" : selectedToken.contractAddress;
        TextView addressLabel = label;
        addressLabel.setText(address);
        // 8 is View.GONE and 0 is View.VISIBLE, so the empty label for a native token takes no
        // space.
        addressLabel.setVisibility(selectedToken.isNative() ? 8 : 0);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
