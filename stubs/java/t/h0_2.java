package t;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

import l0.t_2;

/** Stands for the packed RowKt: a is rowMeasurePolicy. */
public final class h0_2 {
    private h0_2() {
    }

    /**
     * Returns RowKt's bare MeasurePolicy wrapped in i0_2.
     */
    public static i0_2 a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, t_2 composer, int changed) {
        i0_2 policy = new i0_2(RowKt.rowMeasurePolicy(arrangement, alignment, composer.composer, changed));
        composer.sync();
        return policy;
    }
}
