package z4;

import kotlin.Unit;

/** Stands for kotlin.Unit under its packed name; a is Unit.INSTANCE. */
public final class l_2 {
    public static final Unit a = Unit.INSTANCE;

    private l_2() {
    }
}
