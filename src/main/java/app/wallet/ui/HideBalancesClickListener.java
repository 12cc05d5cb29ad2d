/*
 * Flips the stored hide-balances preference on each click, reading false when it is unset. It then
 * re-renders so the screen picks up the new setting.
 */
package app.wallet.ui;

import android.view.View;

import io.bcwallet.local.MainActivity;

public final class HideBalancesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideBalancesClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity
                .prefs.edit()
                .putBoolean("hide-balances", !mainActivity.prefs.getBoolean("hide-balances", false))
                .apply();
        mainActivity.render();
    }
}
