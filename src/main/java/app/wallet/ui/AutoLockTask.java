/*
 * Runs one of two jobs, chosen by kind. Kind 0 is a periodic check on the activity: when the
 * wallet is unlocked, has been idle for over 60 seconds and still holds a revealed secret or keys,
 * it cancels pending authentication, clears sensitive state, locks the UI and returns home. It
 * then reposts itself every 5 seconds. Any other kind replays the host view's last motion event.
 */
package app.wallet.ui;

import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import io.bcwallet.local.MainActivity;

import view.CacheManager;

public final class AutoLockTask implements Runnable {
    public final int kind;
    public final KeyEvent.Callback view;

    public AutoLockTask(KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final MainActivity activity = (MainActivity) view;
                // Idle time uses elapsedRealtime, which keeps counting in deep sleep and ignores
                // wall-clock changes; with a last interaction at 100000 ms and now at 160001 ms
                // the gap is 60001, which is over 60000, so the lock runs.
                if (activity.unlocked && SystemClock.elapsedRealtime() - activity.lastInteraction > 60000 && (activity.secretBytes != null || !activity.revealedKeys.isEmpty())) {
                    // The signal is cancelled and cleared so an operation still pending on it
                    // cannot finish after the lock.
                    CancellationSignal cancellationSignal = activity.authCancellation;
                    if (cancellationSignal != null) {
                        cancellationSignal.cancel();
                        activity.authCancellation = null;
                    }
                    activity.authenticating = false;
                    activity.hideBalances();
                    activity.clearSecret();
                    activity.clearSensitiveViews();
                    activity.actionGeneration++;
                    activity.lockUi();
                    activity.showHome();
                    activity.showToast("敏感信息已自动隐藏");
                }
                // Reposts whether or not it locked, so the check repeats every 5 seconds while the
                // handler keeps running it.
                activity.handler.postDelayed(this, 5000);
                return;
            default:
                CacheManager hostView = (CacheManager) view;
                // Removes any other pending post of this runnable, so only one replay is queued.
                hostView.removeCallbacks(this);
                final MotionEvent motionEvent = hostView.lastMotionEvent;
                if (motionEvent != null) {
                    int toolType = motionEvent.getToolType(0);
                    // Tool type 3 is TOOL_TYPE_MOUSE; for a mouse, ACTION_UP (1) or
                    // ACTION_HOVER_EXIT (10) ends the gesture, while for other tools only
                    // ACTION_UP does. Otherwise the event is resent as ACTION_HOVER_MOVE (7) after
                    // a hover move or hover enter (9), and as ACTION_MOVE (2) for anything else.
                    boolean z = toolType == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    if (!(z ? actionMasked == 10 || actionMasked == 1 : actionMasked == 1)) {
                        hostView.resendMotionEvent(motionEvent, actionMasked == 7 || actionMasked == 9 ? 7 : 2, hostView.lastEventTime, false);
                    }
                    break;
                }
        }
    }
}
