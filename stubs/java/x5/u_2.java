package x5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/** Stands for kotlinx-coroutines' BuildersKt and CoroutineScopeKt under a packed name: q is launch, e is coroutineScope. */
public final class u_2 {
    private u_2() {
    }

    /**
     * launch; mask bit 0 leaves the context at its default, bit 1 the start. The packed call passes no start:
     * where bit 1 is clear it is UNDISPATCHED, the one start other than the default that its callers used.
     */
    public static Job q(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // A null context falls back to EmptyCoroutineContext here, whereas launch itself rejects a
        // null context with NullPointerException.
        return BuildersKt.launch(scope, (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED, block);
    }

    /** coroutineScope. */
    public static Object e(Function2 block, Continuation continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }
}
