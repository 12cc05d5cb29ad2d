package view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands for the view that hosts a composition (Compose's AndroidComposeView, internal) under the packed
 * name app/wallet/ui/AutoLockTask's other kind uses: it keeps the last motion event it was given and its
 * time, and resends a copy of that event with another action (a simulated move or hover move).
 */
public class CacheManager extends View {
    public MotionEvent lastMotionEvent;
    public long lastEventTime;

    public CacheManager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        keep(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        keep(event);
        return super.dispatchGenericMotionEvent(event);
    }

    private void keep(MotionEvent event) {
        if (lastMotionEvent != null && lastMotionEvent != event) lastMotionEvent.recycle();
        lastMotionEvent = MotionEvent.obtain(event);
        lastEventTime = event.getEventTime();
    }

    /** Sends a copy of the event with the given action and time, as a hover event when asked or when the action is one. */
    public void resendMotionEvent(MotionEvent event, int action, long eventTime, boolean forceHover) {
        // Copies only the primary pointer's position, so a multi-pointer event is resent as one
        // pointer, where AndroidComposeView's simulated event carries every pointer.
        MotionEvent copy = MotionEvent.obtain(event.getDownTime(), eventTime, action, event.getX(), event.getY(), event.getMetaState());
        copy.setSource(event.getSource());
        if (forceHover || action == MotionEvent.ACTION_HOVER_MOVE) super.dispatchGenericMotionEvent(copy);
        else super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
