package t;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;

import l0.t_2;

import x0.p_2;

/** Stands for the packed SpacerKt: a is Spacer. */
public final class c_2 {
    private c_2() {
    }

    public static void a(t_2 composer, Modifier modifier) {
        SpacerKt.Spacer(p_2.real(modifier), composer.composer, 0);
        composer.sync();
    }
}
