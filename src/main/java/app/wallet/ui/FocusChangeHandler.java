/*
 * A focus change listener that does nothing; onFocusChange has an empty body.
 */
package app.wallet.ui;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
