package input;

import android.view.MotionEvent;

import app.wallet.DispatchConfig;
import app.wallet.DispatchStatus;

import java.util.function.Consumer;

import security.wots.WotsEngine;

/**
 * Hands a pointer-interop filter's MotionEvents to its view (security/wots/WotsEngine kind 3): on
 * ACTION_DOWN the view's answer sets the filter's state to Dispatching or NotDispatching.
 */
public final class ForwardingCallback implements Consumer<MotionEvent> {
    public final int kind;
    private final WotsEngine filter;
    private final DispatchConfig config;

    public ForwardingCallback(int kind, Object filter, DispatchConfig config) {
        this.kind = kind;
        this.filter = (WotsEngine) filter;
        this.config = config;
    }

    @Override
    public void accept(MotionEvent event) {
        boolean handled = config.onTouchEvent.test(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            filter.engine = handled ? DispatchStatus.Dispatching : DispatchStatus.NotDispatching;
        }
    }
}
