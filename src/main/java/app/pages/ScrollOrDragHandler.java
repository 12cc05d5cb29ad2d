/*
 * A two-mode callback that shares one colorValue. Mode 0 sets up a content drawing step on a
 * CacheDrawScope and returns the draw result. Any other mode sets the selection-handle info
 * semantics for a cursor handle anchored in the middle and returns Unit.
 */
package app.pages;

import q.y1_2;

import androidx.compose.foundation.text.Handle;

public final class ScrollOrDragHandler implements m5.c_2 {

    public final int mode;

    public final long colorValue;

    public ScrollOrDragHandler(int mode, long color) {
        this.mode = mode;
        this.colorValue = color;
    }

    @Override
    public final Object h(Object obj) {
        switch (mode) {
            case 0:
                androidx.compose.ui.draw.CacheDrawScope drawWithContent = (androidx.compose.ui.draw.CacheDrawScope) obj;
                // The upper 32 bits of the packed size are read as float bits and halved; for
                // example, 40.0f becomes 20.0f.
                float intBitsToFloat = Float.intBitsToFloat((int) (b1.c_2.size(drawWithContent) >> 32)) / ((float) 2);
                androidx.compose.ui.graphics.ImageBitmap textLayout = n1.c_2.t(drawWithContent, intBitsToFloat);
                e1.l_2 drawHandle = new e1.l_2(5, colorValue);
                return drawWithContent.onDrawWithContent(new y1_2(intBitsToFloat, textLayout, drawHandle));
            default:
                androidx.compose.ui.semantics.SemanticsPropertyReceiver semantics = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                semantics.set(androidx.compose.foundation.text.selection.SelectionHandlesKt.getSelectionHandleInfoKey(), k0.g0_2.a(Handle.Cursor, colorValue, androidx.compose.foundation.text.selection.SelectionHandleAnchor.Middle, true));
                return z4.l_2.a;
        }
    }
}
