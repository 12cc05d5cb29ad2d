/*
 * Focus listener that redraws a rounded background on a stored view each time focus changes,
 * adding a 1dp stroke while focused. Mode 0 treats the stored view as a LinearLayout with corner
 * radius 10; any other mode treats it as an EditText with radius 12. The stored view, not the one
 * passed to onFocusChange, is restyled.
 */
package app.wallet.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.bcwallet.local.MainActivity;

public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MainActivity activity;
    public final View view;

    public FocusBorderListener(MainActivity activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        final int mode = this.mode;
        final View target = this.view;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final LinearLayout linearLayout = (LinearLayout) target;
                GradientDrawable background = activity.roundedBackground(-657414, 10);
                // On focus loss a fresh drawable without a stroke replaces the old one, which is
                // how the border is removed.
                if (hasFocus) {
                    background.setStroke(activity.dp(1), -14654244);
                }
                linearLayout.setBackground(background);
                break;
            }

            default: {
                // Casting the stored view fails with ClassCastException if a non-zero mode was
                // paired with a view that is not an EditText.
                final EditText editText = (EditText) target;
                GradientDrawable background = activity.roundedBackground(-657414, 12);
                if (hasFocus) {
                    background.setStroke(activity.dp(1), -14654244);
                }
                editText.setBackground(background);
            }
        }
    }
}
