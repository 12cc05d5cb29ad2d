package androidx.compose.ui.viewinterop;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import l0.t_2;

import x0.p_2;

/** Stands for the packed AndroidView_androidKt: b is AndroidView(factory, modifier, update). */
public final class a_2 {
    private a_2() {
    }

    public static void b(m5.c_2 factory, Modifier modifier, m5.c_2 update, t_2 composer, int changed) {
        AndroidView_androidKt.AndroidView((Function1) factory, p_2.real(modifier), (Function1) update, composer.composer, changed, update == null ? 4 : 0);
        composer.sync();
    }
}
