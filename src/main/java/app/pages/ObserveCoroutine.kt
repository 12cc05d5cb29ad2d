/*
 * Runs a three-argument suspend handler for one press. It launches ObserveBlock with the
 * controller and packed position in the given scope, then suspends until the press scope's
 * awaitOutcome returns. It finally launches ResetStateCoroutine with that Boolean result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.pages

import app.gestures.GestureScope
import app.gestures.ObserveBlock
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Arity 3: the press as GestureScope, the position as Offset, and the continuation.
 */
class ObserveCoroutine(scope: CoroutineScope, controller: l0.e1_2, completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<Any?, Any?, Continuation<Unit>, Any?>
{
    /**
     * Resume point: 0 starts the body, and 1 means awaitOutcome suspended and its value arrives as
     * invokeSuspend's argument.
     */
    var label: Int = 0

    var model: GestureScope? = null

    /**
     * Holds the Offset's packedValue rather than a time, passed unchanged to ObserveBlock.
     */
    var elapsed: Long = 0

    val scope: CoroutineScope

    val controller: l0.e1_2

    override operator fun invoke(press: Any?, position: Any?, continuation: Continuation<Unit>): Any?
    {
        val gestureScope = press as GestureScope
        val packed = (position as Offset).packedValue
        // A new instance per call keeps each press's scope and position apart from other
        // invocations of this one.
        val coroutine = ObserveCoroutine(scope, controller, continuation as Continuation<Any?>)
        coroutine.model = gestureScope
        coroutine.elapsed = packed
        return coroutine.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        val outcome: Any?
        when (label)
        {
            0 ->
            {
                result.getOrThrow()
                val gestureScope = model
                val elapsedValue = elapsed
                // Launched rather than awaited, so ObserveBlock runs alongside the wait for the
                // outcome.
                scope.launch(block = ObserveBlock(controller, elapsedValue, null) as suspend CoroutineScope.() -> Unit)
                // Set before awaiting so a later resume takes branch 1.
                label = 1
                outcome = gestureScope!!.awaitOutcome(this)
                if (outcome === COROUTINE_SUSPENDED) return outcome
            }
            1 -> outcome = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A non-Boolean outcome throws ClassCastException here, and ResetStateCoroutine is then
        // never launched.
        val booleanValue = outcome as Boolean
        scope.launch(block = ResetStateCoroutine(controller, booleanValue, null) as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    init
    {
        this.scope = scope
        this.controller = controller
    }
}
