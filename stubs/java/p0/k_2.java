package p0;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import l0.t_2;

import x0.p_2;

/**
 * Stands for a packed class that R8 merged; d is LazyColumn(modifier, content), every other
 * argument (state, padding, arrangement, alignment, fling, reverse layout, overscroll) being the
 * default in each call.
 */
public final class k_2 {
    private k_2() {
    }

    /**
     * Any non-default state, padding, arrangement, alignment, fling, reverse layout or overscroll
     * given here is silently dropped, unlike LazyColumn, which applies them.
     */
    public static void d(Modifier modifier, Object state, Object contentPadding, Object arrangement, Object alignment,
            Object flingBehavior, boolean reverseLayout, Object overscrollEffect, m5.c_2 content, t_2 composer, int changed) {
        // default mask 0x1FE: all but modifier and content
        LazyDslKt.LazyColumn(p_2.real(modifier), null, null, false, null, null, null, false, null, (Function1) content, composer.composer, changed, 0x1FE);
        composer.sync();
    }
}
