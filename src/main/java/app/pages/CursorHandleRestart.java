/*
 * Lets the composer re-run cursorHandle. g ignores its integer argument beyond a null check and
 * calls cursorHandle with the captured values and the flags from l0.b_2.s(1).
 */
package app.pages;

/**
 * Restart block that re-runs cursorHandle with the captured shape, modifier and elevation; the flags
 * argument is not kept.
 */
public final class CursorHandleRestart implements m5.e_2 {

    public final k0.m_2 shape;

    public final x0.p_2 modifier;

    public final long elevation;

    public CursorHandleRestart(k0.m_2 shape, x0.p_2 modifier, long elevation, int flags) {
        this.shape = shape;
        this.modifier = modifier;
        this.elevation = elevation;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        l0.t_2 composer = (l0.t_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = l0.b_2.s(1);
        CursorHandleKt.cursorHandle(shape, modifier, elevation, composer, changedFlags);
        return z4.l_2.a;
    }
}
