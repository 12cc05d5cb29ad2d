/*
 * Implements press and hold on a button. A touch down marks the button pressed and schedules
 * holdRunnable after 1.5 seconds; lifting, cancelling or sliding outside the view unschedules it
 * and clears the pressed state. Every event is consumed.
 */
package app.wallet.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import io.bcwallet.local.MainActivity;

public final class HoldTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final UiTask holdRunnable;
    public final Button button;

    public HoldTouchListener(MainActivity activity, UiTask holdRunnable ,Button button) {
        this.activity = activity;
        this.holdRunnable = holdRunnable;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final MainActivity activity = this.activity;
        Handler handler = activity.handler;
        // The low two bits are FLAG_WINDOW_IS_OBSCURED (1) and FLAG_WINDOW_IS_PARTIALLY_OBSCURED
        // (2); a touch through an overlay only cancels the hold and leaves the pressed state as it
        // is.
        int flags = motionEvent.getFlags() & 3;
        UiTask holdRunnable = this.holdRunnable;
        if (flags != 0) {
            handler.removeCallbacks(holdRunnable);
            return true;
        } else if (motionEvent.getActionMasked() == 0) {
           button.setPressed(true);
            handler.postDelayed(holdRunnable, 1500L);
            return true;
        } else if (motionEvent.getActionMasked() != 1 && motionEvent.getActionMasked() != 3 && (motionEvent.getActionMasked() != 2 || (!(motionEvent.getX() < 0.0f) && !(motionEvent.getY() < 0.0f) && !(motionEvent.getX() > ((float) view.getWidth())) && !(motionEvent.getY() > ((float) view.getHeight()))))) {
            return true;
        } else {
            handler.removeCallbacks(holdRunnable);
            this.button.setPressed(false);
            return true;
        }
    }
}
