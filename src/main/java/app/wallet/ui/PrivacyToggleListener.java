/*
 * Forwards a checkbox change to updatePrivacy with the value inverted: checking passes false,
 * unchecking passes true.
 */
package app.wallet.ui;

import android.widget.CompoundButton;

import io.bcwallet.local.MainActivity;

public final class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PrivacyToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.activity.updatePrivacy(!checked);
    }
}
