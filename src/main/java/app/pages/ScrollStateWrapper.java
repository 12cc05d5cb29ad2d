/*
 * Scroll state that forwards scrolling work to delegate but answers the two can-scroll queries
 * from the text field's scroller position. a returns the derived state built with axis 1 (offset
 * above zero), and c returns the one built with axis 0 (offset below maximum). b, d and e go
 * straight to delegate.
 */
package app.pages;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

public final class ScrollStateWrapper implements q.h1_2 {
    public final q.h1_2 delegate;
    public final androidx.compose.runtime.State canScrollBackward;
    public final androidx.compose.runtime.State canScrollForward;

    public ScrollStateWrapper(q.h1_2 delegate, TextFieldScrollerPosition state) {
        this.delegate = delegate;
        // Both derived states are created once, in the constructor, around the same state object.
        this.canScrollBackward = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(new ScrollCanScrollLambda(state, 0));
        this.canScrollForward = androidx.compose.runtime.SnapshotStateKt.derivedStateOf(new ScrollCanScrollLambda(state, 1));
    }

    @Override
    public final boolean a() {
        return (Boolean) canScrollForward.getValue();
    }

    @Override
    public final boolean b() {
        return delegate.b();
    }

    @Override
    public final boolean c() {
        return (Boolean) canScrollBackward.getValue();
    }

    @Override
    public final float d(float p1) {
        return delegate.d(p1);
    }

    @Override
    public final Object e(androidx.compose.foundation.MutatePriority mutatePriority, m5.e_2 block, kotlin.coroutines.Continuation completion) {
        return delegate.e(mutatePriority, block, completion);
    }
}
