package e1;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Stands for the packed ColorKt and RectangleShapeKt: c and d make a packed Color, a is RectangleShape. */
public final class e0_2 {
    public static final Shape a = RectangleShapeKt.getRectangleShape();

    private e0_2() {
    }

    /** Color(argb int). */
    public static long c(int argb) {
        return ColorKt.Color(argb);
    }

    /** Color(argb long). */
    public static long d(long argb) {
        return ColorKt.Color(argb);
    }
}
