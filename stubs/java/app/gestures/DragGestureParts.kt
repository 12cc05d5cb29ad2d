// Stands for Compose foundation gesture blocks under renamed names (app/pages/PrefetchCoroutine.kt): the
// awaitEachGesture bodies of TextFieldSelectionState's touch mode watch (PageGestureBlock kind 2) and of
// detectDragGestures (GestureCallbacksBlock, its callbacks as detectDragGestures takes them), and the start
// value of its over-slop (GestureDefaults.DISTANCE, Offset.Zero).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "UNUSED_PARAMETER")

package app.gestures

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.text.selection.isPrecisePointer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

object GestureDefaults {
    val DISTANCE: Offset = Offset.Zero
}

/** Kind 2: each gesture's first event tells whether the pointer is a touch (not a mouse or stylus). */
fun PageGestureBlock(viewModel: TextFieldSelectionState, completion: Continuation<*>?, kind: Int): suspend AwaitPointerEventScope.() -> Unit = {
    val event = awaitPointerEvent(PointerEventPass.Initial)
    viewModel.isInTouchMode = !event.isPrecisePointer
}

/** One drag: past the touch slop it starts, then reports each move, and ends on the up or cancels. */
fun GestureCallbacksBlock(
    shouldAwaitTouchSlop: () -> Boolean,
    overSlop: Ref.LongRef,
    orientationLock: Orientation?,
    onDragStart: (PointerInputChange, PointerInputChange, Offset) -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
    onDragCancel: () -> Unit,
    onDragEnd: (PointerInputChange) -> Unit,
    completion: Continuation<*>?,
): suspend AwaitPointerEventScope.() -> Unit = {
    val initialDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val awaitTouchSlop = shouldAwaitTouchSlop()
    if (!awaitTouchSlop) initialDown.consume()
    val down = awaitFirstDown(requireUnconsumed = false)
    var slopChange: PointerInputChange?
    overSlop.element = Offset.Zero.packedValue
    if (awaitTouchSlop) {
        do {
            // orientationLock goes unused in this stub, so slop and drag accept motion in any
            // direction; Compose's detectDragGestures hands the lock to both.
            slopChange = awaitTouchSlopOrCancellation(down.id) { change, over ->
                change.consume()
                overSlop.element = over.packedValue
            }
        } while (slopChange != null && !slopChange.isConsumed)
    } else {
        slopChange = initialDown
    }
    if (slopChange != null) {
        onDragStart(down, slopChange, Offset(overSlop.element))
        onDrag(slopChange, Offset(overSlop.element))
        var last: PointerInputChange = slopChange
        val ended = drag(slopChange.id) {
            last = it
            onDrag(it, it.positionChange())
            it.consume()
        }
        // onDragEnd gets the last moved change here; Compose passes the up change that ended the
        // drag.
        if (ended) onDragEnd(last) else onDragCancel()
    }
}
