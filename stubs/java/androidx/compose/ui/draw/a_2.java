package androidx.compose.ui.draw;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import x0.p_2;

/** Stands for Compose ui's DrawModifierKt under a packed name: b is drawWithCache. */
public final class a_2 {
    private a_2() {
    }

    public static p_2 b(Modifier modifier, m5.c_2 block) {
        return new p_2(DrawModifierKt.drawWithCache(p_2.real(modifier), (Function1) block));
    }
}
