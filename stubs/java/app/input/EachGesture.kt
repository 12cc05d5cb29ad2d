// Compose foundation's awaitEachGesture called with an explicit continuation (app/pages/PrefetchCoroutine.kt).
@file:Suppress("UNCHECKED_CAST")

package app.input

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object EachGesture {
    fun awaitEachGesture(scope: PointerInputScope, block: suspend AwaitPointerEventScope.() -> Unit, continuation: Continuation<*>): Any? =
        suspend { scope.awaitEachGesture(block) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
