package app.pages;

import java.util.List;

public final class EmptyMeasurePolicy implements t1.m0_2 {
    public static final EmptyMeasurePolicy instance = new EmptyMeasurePolicy();
    public static final k0.i0_2 renderBlock = new k0.i0_2(27);

    @Override
    public final t1.n0_2 a(t1.o0_2 scope, List list, long l) {
        int h = s2.a_2.h(l);
        int g = s2.a_2.g(l);
        a5.v_2 emptyMap = a5.v_2.H;
        return scope.G(h, g, emptyMap, renderBlock);
    }
}
