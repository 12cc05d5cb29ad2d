package x0;

import androidx.compose.ui.Alignment;

/** Stands for Alignment.Companion under its packed name (the values the code reads). */
public final class c_2 {
    public static final Alignment H = Alignment.Companion.getTopStart();
    public static final Alignment I = Alignment.Companion.getTopCenter();
    public static final Alignment L = Alignment.Companion.getCenter();
    public static final Alignment.Vertical Q = Alignment.Companion.getTop();
    public static final Alignment.Vertical R = Alignment.Companion.getCenterVertically();

    private c_2() {
    }
}
