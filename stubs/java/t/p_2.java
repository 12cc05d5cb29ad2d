package t;

import androidx.compose.ui.layout.MeasurePolicy;

/** Stands for the packed ColumnMeasurePolicy, made by o_2.a. */
public final class p_2 extends t1.m0_2 {
    public p_2(MeasurePolicy policy) {
        super(policy);
    }
}
