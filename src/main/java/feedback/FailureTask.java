/*
 * Posted to the main thread with the actionGeneration value captured when the work began; a
 * mismatch means a later action has superseded this one.
 */
package feedback;

import io.bcwallet.local.MainActivity;

/**
 * The failure of a background task, delivered on the main thread: like a result, it is dropped when a newer
 * action began or the screen is gone; otherwise the busy state ends and the error's message is shown.
 */
public final class FailureTask implements Runnable {
    public final int requestId;
    public final int kind;
    public final MainActivity activity;
    public final Exception error;

    public FailureTask(int requestId, int kind, MainActivity activity, Exception error) {
        this.requestId = requestId;
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        if (requestId != activity.actionGeneration || !activity.active || activity.isFinishing()) return;
        activity.busy = false;
        activity.clearBusy();
        // A null message falls back to the generic failure text, the same fallback showMessage has
        // for a null text.
        activity.showMessage(error.getMessage() == null ? "操作失败" : error.getMessage());
    }
}
