/*
 * Lazy-list item callback, held by TokenIcons.emptyResultComposable. When composer.M allows it, it
 * renders one fixed text line in colorSlate at size b_2.P(14); otherwise it calls composer.P. It
 * returns z4.l_2.a in both cases.
 */
package app.token.picker;

import g2.n0_2;

import l0.t_2;

import m5.f;

import n5.i_2;

import p2.b_2;

import z.m0_2;

public final class EmptyResultItem implements f {
    @Override
    public final Object f(Object scopeArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.LazyItemScope scope = (androidx.compose.foundation.lazy.LazyItemScope) scopeArg;
        t_2 composer = (t_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        i_2.e(scope, "$this$item");
        if (composer.M(changed & 1, (changed & 17) != 16)) {
            m0_2.a("没有找到匹配项", androidx.compose.foundation.layout.a_2.f(x0.m_2.a, 0.0f, 28, 1), new n0_2(ThemeConstants.colorSlate, b_2.P(14), null, 0L, 0, 0L, 16777212), 0, false, 0, 0, composer, 54, 1016);
        } else {
            composer.P();
        }
        return z4.l_2.a;
    }
}
