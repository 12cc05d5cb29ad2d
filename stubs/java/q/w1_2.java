package q;

import kotlin.Unit;

/** Stands for Compose foundation's tap gesture helpers (TapGestureDetectorKt); a is NoPressGesture, which does nothing. */
public final class w1_2 {
    public static final o1_2 a = (scope, offset, continuation) -> Unit.INSTANCE;

    private w1_2() {
    }
}
