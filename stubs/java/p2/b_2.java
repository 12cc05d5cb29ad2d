package p2;

import androidx.compose.ui.unit.TextUnitKt;

/** Stands for the packed TextUnitKt: P is getSp(int), a packed TextUnit. */
public final class b_2 {
    private b_2() {
    }

    public static long P(int value) {
        return TextUnitKt.getSp(value);
    }
}
