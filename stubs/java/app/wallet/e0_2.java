package app.wallet;

import androidx.compose.ui.input.pointer.PointerEvent;

import java.util.Collections;

/**
 * Stands for the packed holder of Compose ui's SuspendingPointerInputFilterKt statics: a is its empty pointer
 * event, read where a suspending pointer input node is made only to load the holder.
 */
public final class e0_2 {
    public static final PointerEvent a = new PointerEvent(Collections.emptyList());

    private e0_2() {
    }
}
