/*
 * Records typing as user activity by setting the activity's lastInteraction to the monotonic
 * elapsedRealtime clock after each text change.
 */
package app.wallet.ui;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.bcwallet.local.MainActivity;

public final class TypingTimeWatcher implements TextWatcher {
    public final MainActivity activity;

    public final EditText field;

    public TypingTimeWatcher(MainActivity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MainActivity activity = this.activity;
        // Only counts while unlocked and while the field has focus, so text set programmatically
        // on an unfocused field does not update lastInteraction.
        if(activity.unlocked && this.field.hasFocus()) {
            activity.lastInteraction = SystemClock.elapsedRealtime();
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
