package androidx.compose.ui.input.key;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import x0.p_2;

/** Stands for Compose ui's KeyInputModifierKt under a packed name: a is Modifier.onKeyEvent. */
public final class a_2 {
    private a_2() {
    }

    public static p_2 a(Function1 onKeyEvent) {
        return new p_2(KeyInputModifierKt.onKeyEvent(Modifier.Companion, onKeyEvent));
    }
}
