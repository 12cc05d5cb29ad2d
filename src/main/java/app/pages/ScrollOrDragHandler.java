package app.pages;

import q.y1_2;

import app.pages.e0_2;

public final class ScrollOrDragHandler implements m5.c_2 {

    public final int mode;

    public final long colorValue;

    public ScrollOrDragHandler(int mode, long color) {
        this.mode = mode;
        this.colorValue = color;
    }

    @Override
    public final Object h(Object obj) {
        // Mode 0 draws with colorValue; every other mode sets semantics.
        switch (mode) {
            case 0:
                b1.c_2 drawWithContent = (b1.c_2) obj;
                // The high 32 bits of c() hold a float, which is halved, so 100 becomes 50.
                float intBitsToFloat = Float.intBitsToFloat((int) (drawWithContent.H.c() >> 32)) / ((float) 2);
                e1.f textLayout = n1.c_2.t(drawWithContent, intBitsToFloat);
                e1.l_2 drawHandle = new e1.l_2(5, colorValue);
                return drawWithContent.a(new y1_2(intBitsToFloat, textLayout, drawHandle));
            default:
                d2.j_2 semantics = (d2.j_2) obj;
                semantics.d(k0.h0_2.c, new k0.g0_2(e0_2.Cursor, colorValue, k0.f0_2.Middle, true));
                return z4.l_2.a;
        }
    }
}
