/*
 * Restart object for defaultCursorHandle: it keeps the modifier, already x0.m_2.a when it was
 * defaulted, and the defaults bits, and g calls defaultCursorHandle again with them.
 */
package app.pages;

public final class DefaultCursorHandleRestart implements m5.e_2 {

    public final x0.p_2 modifier;

    public final int flags;

    /**
     * Only defaults is kept; changed is dropped because the restart passes l0.b_2.s(1).
     */
    public DefaultCursorHandleRestart(x0.p_2 modifier, int changed, int defaults) {
        this.modifier = modifier;
        this.flags = defaults;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        l0.t_2 composer = (l0.t_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = l0.b_2.s(1);
        CursorHandleKt.defaultCursorHandle(modifier, composer, changedFlags, flags);
        return z4.l_2.a;
    }
}
