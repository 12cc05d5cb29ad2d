/*
 * Traversable node carrying a mutable scroll state and reporting TraverseKey.KEY from m.
 */
package ui.input;

import v1.c2_2;

import x0.o_2;

public final class ScrollStateHolder extends o_2 implements c2_2 {
    public a5.a_2 scrollState;

    @Override
    public final Object m() {
        return TraverseKey.KEY;
    }
}
