/*
 * Pointer-input handler whose kind selects the gesture routine run for its target inside the given
 * pointer input scope, with the continuation passed through. Kind 0 serves ContextMenuNode by
 * wrapping its tryShowContextMenu member in a variant-0 InputEventHandler; the other kinds drive
 * an h0.b_2 target, a touch-mode callback, a text drag observer, an o.f target, and a g1_2 node
 * with velocity tracking. Every branch returns the coroutine-suspended marker when the routine
 * suspends and l_2.a otherwise.
 */
package ui.input;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import e0.t_2;

import kotlin.jvm.internal.Ref;

import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import q.g1_2;
import q.y_2;
import q.z_2;

import x5.u_2;

import app.pages.r0_2;
import androidx.compose.foundation.text.TextDragObserver;

import z4.l_2;

public final class PointerHandler implements PointerInputEventHandler {
    /**
     * Values 0 to 4 pick their cases; any other value runs the velocity-tracking gesture for a
     * g1_2 node.
     */
    public final int kind;
    /**
     * Its expected type depends on kind; a mismatch fails with ClassCastException only when invoke
     * runs.
     */
    public final Object target;

    public PointerHandler(int selector, Object data) {
        this.kind = selector;
        this.target = data;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    // Arity 1 and the signature describe tryShowContextMenu taking one packed
                    // long; variant 0 makes InputEventHandler.h perform that call with the press
                    // offset.
                    InputEventHandler showMenu = new InputEventHandler(1,
                            (ContextMenuNode) this.target,
                            ContextMenuNode.class, "tryShowContextMenu",
                            "tryShowContextMenu-k-4lQ0M(J)V", 0, 0, 0);
                    Object result = p.d_2.o(scope, new d0.b_2(showMenu, null, 0), continuation);
                    // Any result that is not the suspend marker becomes l_2.a, so the return below
                    // is one of those two.
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }

                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    } else {
                        return l_2.a;
                    }
                }
            case 1:
                {
                    // Same result handling as kind 0, applied to the h0.b_2 target.
                    Object result = p.d_2.o(scope, new h0.a_2((h0.b_2) this.target, null), continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }
                    return result;
                }
            case 2:
                {
                    // Kind 2 tells the target after each pointer event whether the pointer was a
                    // touch (the selection's touch mode).
                    Object result = scope.awaitPointerEventScope(new d0.b_2((m5.c_2) this.target, null, 1), continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }
                    return result;
                }
            case 3:
                {
                    // Runs an app.pages.r0_2 routine with the scope and drag observer through
                    // u_2.e.
                    Object result = u_2.e(new r0_2(scope, (TextDragObserver) this.target, null), continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    } else {
                        return l_2.a;
                    }
                }
            case 4:
                {
                    // Same pattern as kind 0, with the o.f target in a d0.b_2 of selector 2.
                    Object result = p.d_2.o(scope, new d0.b_2((o.f) this.target, null, 2), continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }
                    return result;
                }
            default:
                {
                    // A new velocity tracker and offset holder are made on each invoke and shared
                    // by the callbacks below, so they all see one gesture's state.
                    androidx.compose.ui.input.pointer.util.VelocityTracker tracker = new androidx.compose.ui.input.pointer.util.VelocityTracker();
                    Ref.LongRef offsetRef = new Ref.LongRef();
                    g1_2 node = (g1_2) this.target;
                    // The offset holder starts from t1.w_2.d applied to the node's v1.f.u result
                    // and 0L, and is updated through offsetCallback.
                    offsetRef.element = t1.w_2.d(v1.f.u(node), 0L);
                    // Both trackedAction and pointerAction receive the same tracker instance, so
                    // velocity from one is visible to the other.
                    p2.a_2 trackedAction = new p2.a_2(1, node, tracker);
                    t_2 pointerAction = new t_2(tracker, scope, node, 4);
                    // The two q.x_2 callbacks share the node and differ only in selector, 0 and 1.
                    q.x_2 firstCallback = new q.x_2(node, 0);
                    q.x_2 secondCallback = new q.x_2(node, 1);
                    y_2 offsetCallback = new y_2(node, offsetRef, tracker, 0);
                    // u_2.e runs z_2 with every callback; its result is passed up as in the other
                    // kinds.
                    Object result = u_2.e(new z_2(scope, node, trackedAction, pointerAction, firstCallback,
                            secondCallback, offsetCallback, null), continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = l_2.a;
                    }
                    return result;
                }
        }
    }
}
