package app.wallet.ui;

import android.view.View;

import io.bcwallet.local.MainActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        int i = MainActivity.STATE_FLAG;
    }
}
