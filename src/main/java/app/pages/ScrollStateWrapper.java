package app.pages;

import app.pages.h1_2;

/**
 * Only the two can-scroll queries are answered here, from l0.b_2.j holders built once; every other
 * call goes to delegate.
 */
public final class ScrollStateWrapper implements q.h1_2 {
    public final q.h1_2 delegate;
    public final l0.h0_2 canScrollBackward;
    public final l0.h0_2 canScrollForward;

    public ScrollStateWrapper(q.h1_2 delegate, h1_2 state) {
        this.delegate = delegate;
        this.canScrollBackward = l0.b_2.j(new ScrollCanScrollLambda(state, 0));
        this.canScrollForward = l0.b_2.j(new ScrollCanScrollLambda(state, 1));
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
    public final Object e(o.f0_2 mutatePriority, m5.e_2 block, f5.c_2 completion) {
        return delegate.e(mutatePriority, block, completion);
    }
}
