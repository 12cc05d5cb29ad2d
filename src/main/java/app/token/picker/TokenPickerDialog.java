package app.token.picker;

import android.view.MotionEvent;

import androidx.activity.ComponentDialog;

import io.bcwallet.local.MainActivity;

/**
 * Bottom picker dialog. Touch events that arrive while the window is fully or
 * partially obscured by another window are dropped.
 */
public final class TokenPickerDialog extends ComponentDialog {

    public TokenPickerDialog(MainActivity activity) {
        super(activity);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        n5.i_2.e(ev, "event");
        // Either obscured flag is enough to drop the event; returning false reports it as
        // unhandled, so a touch passed through an overlay never reaches the rows.
        if ((ev.getFlags() & (MotionEvent.FLAG_WINDOW_IS_OBSCURED | MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED)) != 0) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
