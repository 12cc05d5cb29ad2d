package t;

import androidx.compose.ui.layout.MeasurePolicy;

/** Stands for the packed RowMeasurePolicy, made by h0_2.a. */
public final class i0_2 extends t1.m0_2 {
    public i0_2(MeasurePolicy policy) {
        super(policy);
    }
}
