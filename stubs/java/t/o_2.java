package t;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

import l0.t_2;

/** Stands for the packed ColumnKt: a is columnMeasurePolicy with the start alignment. */
public final class o_2 {
    private o_2() {
    }

    public static p_2 a(Arrangement.Vertical arrangement, t_2 composer, int changed) {
        p_2 policy = new p_2(ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer.composer, changed));
        composer.sync();
        return policy;
    }
}
