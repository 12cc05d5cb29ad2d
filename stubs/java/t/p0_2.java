package t;

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.Modifier;

import x0.p_2;

/**
 * Stands for the packed composed factories of the window-inset paddings: kind 0 imePadding,
 * kind 1 navigationBarsPadding.
 */
public final class p0_2 implements m5.f {
    public final int kind;

    public p0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(Object modifier, Object composer, Object changed) {
        Modifier base = p_2.real((Modifier) modifier);
        return new p_2(kind == 0 ? WindowInsetsPadding_androidKt.imePadding(base) : WindowInsetsPadding_androidKt.navigationBarsPadding(base));
    }
}
