/*
 * Scroll view that runs scrollSettler once scrolling settles and keeps the focused row fully
 * visible, using the item height from stepSpec. Scrolls and touches cancel and repost the pending
 * settler: it is posted 250 ms after a scroll while not pressed, and 400 ms after the finger lifts
 * or the gesture is cancelled.
 */
package app.wallet.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import io.bcwallet.local.MainActivity;

import tasks.IndexedAction;

public final class StepScrollView extends ScrollView {
    public final WordScrollFrame stepSpec;
    public boolean pressed;
    public final IndexedAction scrollSettler;

    public StepScrollView(WordScrollFrame stepSpec, MainActivity activity) {
        super(activity);
        this.stepSpec = stepSpec;
        this.scrollSettler = new IndexedAction(4, this);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(this.scrollSettler);
        if (!this.pressed) {
            postDelayed(this.scrollSettler, 250L);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
        if (e.getActionMasked() == 0) {
            this.pressed = true;
            removeCallbacks(this.scrollSettler);
        }
        if (e.getActionMasked() == 1) {
            super.performClick();
        }
        if (e.getActionMasked() == 1 || e.getActionMasked() == 3) {
            this.pressed = false;
            postDelayed(this.scrollSettler, 400L);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        View focused = findFocus();
        if (focused == null) {
            return super.requestChildRectangleOnScreen(child, rectangle, immediate);
        }
        // Walks up to the ancestor that is a direct child of the content view, so the whole row is
        // measured rather than a nested field.
        while (focused.getParent() instanceof View && focused.getParent() != getChildAt(0)) {
            focused = (View) focused.getParent();
        }
        // Rounds the row's top down to a multiple of itemHeight. With itemHeight 48 and top 130
        // the row spans 96 to 144, so at scrollY 0 and height 120 it scrolls to 24.
        int top = Math.max(0, (focused.getTop() / this.stepSpec.itemHeight) * this.stepSpec.itemHeight);
        int bottom = top + this.stepSpec.itemHeight;
        if (top < getScrollY()) {
            scrollTo(0, top);
            return true;
        } else if (bottom <= getScrollY() + getHeight()) {
            return false;
        } else {
            scrollTo(0, bottom - getHeight());
            return true;
        }
    }
}
