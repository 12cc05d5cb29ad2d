package l0;

import androidx.compose.runtime.CompositionLocalMap;

/** Stands for androidx.compose.runtime.CompositionLocalMap under its packed name. */
public final class t1_2 {
    public final CompositionLocalMap map;

    public t1_2(CompositionLocalMap map) {
        this.map = map;
    }
}
