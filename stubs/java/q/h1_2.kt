// Stands for Compose foundation's ScrollableState (androidx.compose.foundation.gestures) under its packed
// name: a canScrollBackward, b isScrollInProgress, c canScrollForward, d dispatchRawDelta, e scroll, with
// the scroll block as a packed Function2 (scope, continuation) that Java can call.
package q

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface h1_2 : ScrollableState {
    fun a(): Boolean

    fun b(): Boolean

    fun c(): Boolean

    fun d(delta: Float): Float

    fun e(priority: MutatePriority, block: m5.e_2, completion: Continuation<*>): Any?

    override val canScrollBackward: Boolean get() = a()

    override val isScrollInProgress: Boolean get() = b()

    override val canScrollForward: Boolean get() = c()

    override fun dispatchRawDelta(delta: Float): Float = d(delta)

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        suspendCoroutineUninterceptedOrReturn<Any?> { e(scrollPriority, m5.e_2 { scope, cont -> block.startCoroutineUninterceptedOrReturn(scope as ScrollScope, cont as Continuation<Unit>) }, it) }
    }

    companion object {
        /** The packed face of a real ScrollableState. */
        @JvmStatic
        fun of(state: ScrollableState): h1_2 = state as? h1_2 ?: object : h1_2 {
            override fun a() = state.canScrollBackward
            override fun b() = state.isScrollInProgress
            override fun c() = state.canScrollForward
            override fun d(delta: Float) = state.dispatchRawDelta(delta)
            override fun e(priority: MutatePriority, block: m5.e_2, completion: Continuation<*>): Any? =
                suspend { state.scroll(priority) { suspendCoroutineUninterceptedOrReturn<Any?> { block.g(this, it) } } }
                    .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
        }
    }
}
