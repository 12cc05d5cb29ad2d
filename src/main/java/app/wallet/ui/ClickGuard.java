/*
 * Click listener that gates an action on the activity's busy flag. While busy it only shows a
 * notice; otherwise it stamps the click time, bumps actionGeneration and runs the action. The mode
 * only picks whether the notice comes from a string resource (0) or a fixed text (any other
 * value).
 */
package app.wallet.ui;

import android.os.SystemClock;
import android.view.View;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

public final class ClickGuard implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Runnable action;

    public ClickGuard(MainActivity activity, Runnable action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                MainActivity activity = this.activity;
                if (activity.busy) {
                    activity.showMessage(activity.getString(R.string.notice_working));
                } else {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    // Bumping the generation makes results still pending for an earlier generation
                    // get dropped, as the checks in UiTask and SelectAfterRefresh show.
                    ++activity.actionGeneration;
                    action.run();
                }
            }
            default -> {
                MainActivity activity = this.activity;
                if (activity.busy) {
                    activity.showMessage("正在处理，请稍候");
                } else {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    ++activity.actionGeneration;
                    action.run();
                }
            }
        }
    }
}
