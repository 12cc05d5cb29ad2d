package p2;

import app.token.picker.ThemeConstants;

import l0.t_2;

/**
 * The picker's search-field decoration, an R8-merged composable Function3 (kind 2): the hint
 * (first) while the query state (second) is empty, then the inner text field.
 */
public final class a_2 implements m5.f {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object f(Object innerTextField, Object composerArg, Object changed) {
        t_2 composer = (t_2) composerArg;
        if (((String) ((l0.e1_2) second).getValue()).isEmpty()) {
            z.m0_2.a((String) first, null, new g2.n0_2(ThemeConstants.colorSlate, b_2.P(15), null, 0L, 0, 0L, 16777212), 0, false, 0, 0, composer, 0, 1018);
        }
        ((kotlin.jvm.functions.Function2) innerTextField).invoke(composer.composer, 0);
        composer.sync();
        return z4.l_2.a;
    }
}
