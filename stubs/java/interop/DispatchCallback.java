package interop;

import android.view.MotionEvent;

import app.wallet.DispatchConfig;

import java.util.function.Consumer;

/** Hands a MotionEvent (the closing cancel of security/wots/WotsEngine kind 3) to the filter's view. */
public final class DispatchCallback implements Consumer<MotionEvent> {
    public final int kind;
    private final DispatchConfig config;

    public DispatchCallback(int kind, DispatchConfig config) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void accept(MotionEvent event) {
        config.onTouchEvent.test(event);
    }
}
