package app.pages;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import q.o1_2;
import q.w1_2;

import app.pages.d1_2;

public final class PointerInputHandler implements PointerInputEventHandler {

    public final x5.s_2 scope;
    public final l0.e1_2 dragState;
    public final l0.e1_2 pressState;

    public PointerInputHandler(x5.s_2 scope, l0.e1_2 dragState, l0.e1_2 pressState) {
        this.scope = scope;
        this.dragState = dragState;
        this.pressState = pressState;
    }

    @Override
    public final Object invoke(p1.x_2 pointerInputScope, d5.c_2 continuation) {

        d1_2 detectTapCoroutine = new d1_2(scope, dragState, null);

        e0.n_2 onTap = new e0.n_2(pressState, 6);

        o1_2 onDragStop = w1_2.a;

        q.u0_2 getOffsetLambda = new q.u0_2(pointerInputScope);

        // A suspension marker is passed back as is so the caller can resume later.
        Object result = x5.u_2.e(new i0.d_2(pointerInputScope, detectTapCoroutine, onTap, getOffsetLambda, null), continuation);

        z4.l_2 unit = z4.l_2.a;
        e5.a_2 coroutineSuspended = e5.a_2.COROUTINE_SUSPENDED;

        // Any other result is replaced by unit, so callers only ever see the marker or unit.
        if (result != coroutineSuspended) {
            result = unit;
        }
        if (result == coroutineSuspended) {
            return result;
        }
        return unit;
    }
}
