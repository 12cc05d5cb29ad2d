package t;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import l0.t_2;

import t1.HeldPolicy;
import t1.m0_2;

import x0.p_2;

/** Stands for the packed BoxKt: a is Box(modifier), d is maybeCachedBoxMeasurePolicy. */
public final class k_2 {
    private k_2() {
    }

    /** Box with no content. */
    public static void a(Modifier modifier, t_2 composer, int changed) {
        BoxKt.Box(p_2.real(modifier), composer.composer, changed);
        composer.sync();
    }

    /** maybeCachedBoxMeasurePolicy. */
    public static m0_2 d(Alignment alignment, boolean propagateMinConstraints) {
        return new HeldPolicy(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
