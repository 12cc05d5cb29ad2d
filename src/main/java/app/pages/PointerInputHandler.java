/*
 * A pointer-input handler that sets up a press gesture for its scope. Each call to invoke builds
 * an ObserveCoroutine over dragState, an e0.n_2 over pressState and a PressGestureScopeImpl. It
 * passes them inside an i0.d_2 to x5.u_2.e together with the caller's continuation.
 */
package app.pages;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {

    public final kotlinx.coroutines.CoroutineScope scope;
    public final l0.e1_2 dragState;
    public final l0.e1_2 pressState;

    public PointerInputHandler(kotlinx.coroutines.CoroutineScope scope, l0.e1_2 dragState, l0.e1_2 pressState) {
        this.scope = scope;
        this.dragState = dragState;
        this.pressState = pressState;
    }

    @Override
    public final Object invoke(androidx.compose.ui.input.pointer.PointerInputScope pointerInputScope, kotlin.coroutines.Continuation continuation) {

        ObserveCoroutine onPress = new ObserveCoroutine(scope, dragState, null);

        e0.n_2 onTap = new e0.n_2(pressState, 6);

        androidx.compose.foundation.gestures.PressGestureScopeImpl pressScope = new androidx.compose.foundation.gestures.PressGestureScopeImpl(pointerInputScope);

        Object result = x5.u_2.e(new i0.d_2(pointerInputScope, onPress, onTap, pressScope, null), continuation);

        kotlin.Unit unit = z4.l_2.a;
        Object coroutineSuspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // Any result that is not suspended is replaced by Unit, so invoke returns either
        // COROUTINE_SUSPENDED or Unit and never the value that x5.u_2.e produced.
        if (result != coroutineSuspended) {
            result = unit;
        }
        if (result == coroutineSuspended) {
            return result;
        }
        return unit;
    }
}
