/*
 * One shared instance that takes a modifier and a composer. It reads the handle color from the
 * local text selection colors and remembers a ScrollOrDragHandler for that color. It then appends
 * to the given modifier a draw modifier built from that handler.
 */
package app.pages;

public final class DrawCursorHandleModifier implements m5.f {
    public static final DrawCursorHandleModifier instance = new DrawCursorHandleModifier();

    @Override
    public final Object f(final Object p1, final Object p2, final Object p3) {
        x0.p_2 mod = (x0.p_2) p1;
        l0.t_2 composer = (l0.t_2) p2;
        ((Number) p3).intValue();

        composer.U(-2126899193);

        // The draw block is rebuilt only when d reports a new color or the slot is empty.
        long color = k0.k1_2.handleColor(composer.i(androidx.compose.foundation.text.selection.TextSelectionColorsKt.getLocalTextSelectionColors()));

        boolean changed = composer.d(color);
        Object rememberObj = composer.J();

        if (changed || rememberObj == l0.n_2.a) {
            rememberObj = new ScrollOrDragHandler(0, color);
            composer.e0(rememberObj);
        }

        m5.c_2 layerBlock = (m5.c_2) rememberObj;

        x0.p_2 drawWithContentModifier = x0.m_2.a;
        x0.p_2 result = mod.c(androidx.compose.ui.draw.a_2.b(drawWithContentModifier, layerBlock));

        // Closes the group opened by U.
        composer.o(false);
        return result;
    }
}
