// Stands for Compose foundation's PressGestureScope (androidx.compose.foundation.gestures) under a renamed
// name; awaitOutcome is tryAwaitRelease, called with an explicit continuation.
package app.gestures

import androidx.compose.foundation.gestures.PressGestureScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

interface GestureScope : PressGestureScope {
    fun awaitOutcome(continuation: Continuation<Any?>): Any? =
        suspend { tryAwaitRelease() }.startCoroutineUninterceptedOrReturn(continuation)

    /** A real press scope under this name. */
    class Of(scope: PressGestureScope) : GestureScope, PressGestureScope by scope
}
