/*
 * Rebuilds the row of amount fields when the spinner picks an option with a different field count,
 * carrying over the text already typed. The one-element arrays act as mutable cells shared with
 * whoever created the listener.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.bcwallet.local.MainActivity;

public final class DecimalsSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final LinearLayout amountLayout;
    public final EditText[][] amountFields;
    public final int[] previousIndex;
    public final int[] decimalsPerOption;

    public DecimalsSelectionListener(MainActivity activity, int[] previousIndex, int[] decimalsPerOption, EditText[][] amountFields, LinearLayout amountLayout) {
        this.activity = activity;
        this.previousIndex = previousIndex;
        this.decimalsPerOption = decimalsPerOption;
        this.amountFields = amountFields;
        this.amountLayout = amountLayout;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // previousIndex[0] holds the last applied count, not a spinner position, so choosing an
        // option with the same count does nothing.
        if (previousIndex[0] == decimalsPerOption[position]) return;
        String[] texts = new String[decimalsPerOption[position]];
        // Copies only up to the smaller count: going from 5 fields to 3 keeps the first 3 texts,
        // and going from 3 to 5 leaves the last 2 entries null.
        for (int i = 0; i < Math.min(decimalsPerOption[position], amountFields[0].length); i++) {
            texts[i] = amountFields[0][i].getText().toString();
        }
        previousIndex[0] = decimalsPerOption[position];
        amountFields[0] = this.activity.rebuildInputs(amountLayout, texts, true);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
