/*
 * Runs one of three pointer-input jobs for a TextFieldSelectionState, chosen by caseIndex. Case 0
 * runs PrefetchScopeBlock inside coroutineScope, case 1 hands a PageGestureBlock to
 * EachGesture.awaitEachGesture, and any other index hands it a GestureCallbacksBlock built from
 * view-model actions and callbacks. invoke goes through create, so each run gets a fresh instance
 * with the same store, view model and caseIndex. Each case makes one call that may suspend,
 * setting label to 1 first so a resume only checks the result and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.pages

import app.actions.ViewModelAction
import app.adapters.CallbackAdapter
import app.functions.TaggedFunction
import app.gestures.GestureCallbacksBlock
import app.gestures.GestureDefaults
import app.gestures.PageGestureBlock
import app.handlers.ViewModelHandler
import app.input.EachGesture
import app.refs.ValueRef
import app.wrappers.ActionWrapper
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class PrefetchCoroutine(store: PointerInputScope, viewModel: TextFieldSelectionState, completion: Continuation<Any?>?, caseIndex: Int) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 means the case body has not run yet. 1 means its single call suspended, so a resume only
     * rethrows any failure through getOrThrow.
     */
    var label: Int = 0
    // Selects which of the three suspend blocks this coroutine runs.
    val caseIndex: Int
    /**
     * Pointer input scope on which cases 1 and above wait for gestures.
     */
    val store: PointerInputScope
    val viewModel: TextFieldSelectionState

    init {
        this.caseIndex = caseIndex
        this.store = store
        this.viewModel = viewModel
    }

    override operator fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // create copies the fields and takes the caller's continuation. The scope argument is not
        // kept on the new instance.
        return (create(scope, continuation) as PrefetchCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PrefetchCoroutine(store, viewModel, completion as Continuation<Any?>, caseIndex)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        // Only 0 and 1 select their own branches, and every other value, negatives included, runs
        // the callbacks branch.
        when (caseIndex)
        {
            0 ->
            {
                when (label)
                {
                    0 ->
                    {
                        result.getOrThrow()
                        // Set before the call that may suspend so the resumed coroutine enters
                        // branch 1.
                        this.label = 1
                        val scopeBlock = PrefetchScopeBlock(store, viewModel, null) as suspend CoroutineScope.() -> Unit
                        // Runs coroutineScope with this coroutine as its continuation.
                        val outcome = suspend { coroutineScope(scopeBlock) }.startCoroutineUninterceptedOrReturn(this)
                        // When coroutineScope completes without suspending, execution falls
                        // through to return Unit directly.
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // Resumed after coroutineScope finished, and a failure inside it is rethrown
                    // here.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 ->
            {
                when (label)
                {
                    0 ->
                    {
                        result.getOrThrow()
                        // The trailing 2 is passed to PageGestureBlock as given.
                        val gestureBlock = PageGestureBlock(viewModel, null, 2)
                        this.label = 1
                        if (EachGesture.awaitEachGesture(store, gestureBlock, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // Resumed after awaitEachGesture returned, and any failure from the gesture
                    // loop is rethrown.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else ->
            {
                when (label)
                {
                    0 ->
                    {
                        result.getOrThrow()
                        this.label = 1
                        val action = ViewModelAction(viewModel, 1)
                        // The two callbacks differ only by index 0 or 1. The first reaches the
                        // block through CallbackAdapter, the second directly.
                        val firstCallback = ViewModelCallback(viewModel, 0)
                        val secondCallback = ViewModelCallback(viewModel, 1)
                        val handler = ViewModelHandler(10, viewModel)
                        val wrapper = ActionWrapper(3, action)
                        val adapter = CallbackAdapter(20, firstCallback)
                        val function = TaggedFunction(11)
                        val distance = GestureDefaults.DISTANCE
                        val ref = ValueRef()
                        // Receives the tagged function, a fresh ValueRef, the wrapped action, the
                        // handler, the second callback and the adapter, with null in two
                        // positions.
                        val callbacksBlock = GestureCallbacksBlock(function, ref, null, wrapper, handler, secondCallback, adapter, null)
                        if (EachGesture.awaitEachGesture(store, callbacksBlock, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // Resumed after the callbacks gesture wait ended, and any failure is rethrown.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
