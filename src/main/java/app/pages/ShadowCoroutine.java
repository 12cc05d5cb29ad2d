/*
 * A coroutine body that, when run on a CoroutineScope, hands two blocks to x5.u_2.q: an a0_2 built
 * from the pointer scope and observer, and a b6.z_2 built from the pointer scope and manager. g
 * goes through l to get a fresh instance that carries the scope and then runs p with Unit, so each
 * run starts from a new instance.
 */
package app.pages;

import app.pages.a0_2;
import androidx.compose.foundation.text.TextDragObserver;

public final class ShadowCoroutine extends f5.i_2 implements m5.e_2 {

    public Object label;

    public final androidx.compose.ui.input.pointer.PointerInputScope scope;

    public final TextDragObserver observer;

    public final androidx.compose.foundation.text.selection.TextFieldSelectionManager manager;

    public ShadowCoroutine(androidx.compose.ui.input.pointer.PointerInputScope scope, TextDragObserver observer, androidx.compose.foundation.text.selection.TextFieldSelectionManager manager, kotlin.coroutines.Continuation completion) {
        // The 2 passed to the superclass matches the two arguments that g takes.
        super(2, completion);
        this.scope = scope;
        this.observer = observer;
        this.manager = manager;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ShadowCoroutine) l((kotlin.coroutines.Continuation) obj2, obj)).p(z4.l_2.a);
    }

    /**
     * Each call builds a fresh instance and keeps the CoroutineScope in label, which p reads back.
     */
    @Override
    public final kotlin.coroutines.Continuation l(kotlin.coroutines.Continuation completion, Object obj) {
        ShadowCoroutine coroutine = new ShadowCoroutine(scope, observer, manager, completion);
        coroutine.label = obj;
        return coroutine;
    }

    @Override
    public final Object p(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // label is set only by l, so p expects an instance that l created.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) label;
        // Both jobs go to x5.u_2.q on the same scope, one with observer and one with manager.
        x5.u_2.q(coroutineScope, null, new a0_2(scope, observer, null, 0), 1);
        x5.u_2.q(coroutineScope, null, new b6.z_2(scope, manager, null, 17), 1);
        return z4.l_2.a;
    }
}
