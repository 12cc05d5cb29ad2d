package p;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Stands for Compose foundation's ForEachGestureKt under a packed name: o is awaitEachGesture. */
public final class d_2 {
    private d_2() {
    }

    public static Object o(PointerInputScope scope, Function2 block, Continuation continuation) {
        return ForEachGestureKt.awaitEachGesture(scope, block, continuation);
    }
}
