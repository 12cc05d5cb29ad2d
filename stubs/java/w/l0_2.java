package w;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.token.picker.TokenIcons;

import l0.t_2;

/** The restart lambda of TokenIcons.wrapContent, an R8-merged Function2 (kind 1): runs it again with its content. */
public final class l0_2 implements m5.e_2 {
    public final Object content;
    public final int changed;
    public final int kind;

    public l0_2(Object content, int changed, int kind) {
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object g(Object composer, Object ignored) {
        TokenIcons.wrapContent((t0.d_2) content, t_2.of(composer), RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return z4.l_2.a;
    }
}
