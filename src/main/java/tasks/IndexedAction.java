/*
 * Runs a small task picked by kind; only kind 4 does anything, snapping a StepScrollView to a row.
 */
package tasks;

import app.wallet.ui.StepScrollView;

/** A small action chosen by kind; kind 4 settles a word grid on a whole row once scrolling stops. */
public final class IndexedAction implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            StepScrollView view = (StepScrollView) target;
            // The row height comes from the view's step spec; the scroll target is the nearest
            // multiple of it.
            int row = view.stepSpec.itemHeight;
            // The nearest whole row: 70 with 56px rows settles on 56, 90 on 112.
            view.smoothScrollTo(0, Math.round(view.getScrollY() / (float) row) * row);
        }
    }
}
