package app.wallet;

import android.view.MotionEvent;

import java.util.function.Predicate;

/**
 * A pointer-interop filter's settings (Compose's PointerInteropFilter): onTouchEvent gets the
 * gesture as MotionEvents; allowed is the view's request that its parent not intercept.
 */
public final class DispatchConfig {
    public boolean allowed;
    public Predicate<MotionEvent> onTouchEvent;
}
