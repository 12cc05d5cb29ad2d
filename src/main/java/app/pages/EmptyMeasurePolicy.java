/*
 * A measure policy that ignores its list of children and lays out at a width and height taken from
 * the constraints l through s2.a_2.h and s2.a_2.g, with no alignment lines and the shared
 * renderBlock.
 */
package app.pages;

import java.util.List;

public final class EmptyMeasurePolicy implements t1.m0_2 {
    public static final EmptyMeasurePolicy instance = new EmptyMeasurePolicy();
    public static final k0.i0_2 renderBlock = new k0.i0_2(27);

    @Override
    public final androidx.compose.ui.layout.MeasureResult a(androidx.compose.ui.layout.MeasureScope scope, List list, long l) {
        int h = s2.a_2.h(l);
        int g = s2.a_2.g(l);
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        return scope.layout(h, g, emptyMap, renderBlock);
    }
}
