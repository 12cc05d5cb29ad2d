/*
 * Wraps one target object whose expected type depends on the method called: a Function2 for
 * removeEntry, an ActivityActionTask for accept, a ScannerActivity for onCameraStatus and a
 * TickerFetcher for run. Each method casts target, so calling one that does not match the wrapped
 * object throws ClassCastException.
 */
package app.wallet.ui;

import io.bcwallet.local.scan.ScannerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

import exchange.TickerFetcher;

public final class CallbackHolder implements ResultCallback, RemoteCall {
    public final Object target;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

    // Removes the first registration of the listener from the shared observer list.
    public final void removeEntry() {
        Function2 listener = (Function2) this.target;
        synchronized (v0.l_2.c) {
            Object observers = v0.l_2.h;
            Intrinsics.checkNotNullParameter(observers, "<this>");
            ArrayList remaining = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) observers, 10));
            boolean removed = false;
            Iterator it = ((Iterable) observers).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                boolean keep = true;
                // The removed flag drops only the first entry equal to the listener, so for [a, b,
                // a] and listener a the new list is [b, a].
                if (!removed && Intrinsics.areEqual(next, listener)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    remaining.add(next);
                }
            }
            // The field receives a fresh list rather than an edited one, and the assignment
            // happens while the lock is still held.
            v0.l_2.h = remaining;
        }
    }

    @Override
    public final void accept(Object t) {
        ActivityActionTask task = (ActivityActionTask) this.target;
        Boolean result = (Boolean) t;
        task.run();
    }

    public final void onCameraStatus(Object t) {
        ScannerActivity scanner = (ScannerActivity) this.target;
        Boolean granted = (Boolean) t;
        boolean enabled = granted;
        // The camera flag mirrors the permission result and the hint text is chosen from it. The
        // camera starts only when permission is granted.
        scanner.cameraEnabled.setValue(granted);
        String hint = enabled ? "\u5c06\u4e8c\u7ef4\u7801\u653e\u5165\u53d6\u666f\u6846"
                : "\u672a\u5f00\u542f\u76f8\u673a\u3002\u4ecd\u53ef\u8fd4\u56de\u624b\u52a8\u8f93\u5165\u6216\u7c98\u8d34\u5730\u5740";
        scanner.hintText.setValue(hint);
        if (enabled) {
            scanner.startCamera();
        }
    }

    @Override
    public final Object run() throws IOException, JSONException {
        return ((TickerFetcher) this.target).fetchTickers();
    }
}
