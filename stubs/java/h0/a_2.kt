// Stands for the packed gesture block of Compose foundation's StylusHandwritingNode (private there): a stylus or
// eraser down that moves past the handwriting slop, before a long press or a deep press, focuses the node (if
// not focused yet), calls onHandwritingSlopExceeded and consumes that pointer's events until it is lifted.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package h0

import android.view.MotionEvent
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import kotlin.coroutines.Continuation

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class a_2(private val node: b_2, completion: Continuation<*>?) : (AwaitPointerEventScope, Continuation<Unit>) -> Any? {
    // The scope restricts suspension to its own members, so the block is a suspend lambda on it.
    private val block: suspend AwaitPointerEventScope.() -> Unit = block@{
        val firstDown = awaitFirstDown(true, PointerEventPass.Initial)
        if (firstDown.type != PointerType.Stylus && firstDown.type != PointerType.Eraser) return@block
        val inBounds = firstDown.position.x >= 0 && firstDown.position.x < size.width &&
            firstDown.position.y >= 0 && firstDown.position.y < size.height
        val pass = if (node.focused || inBounds) PointerEventPass.Initial else PointerEventPass.Main
        var drag: PointerInputChange? = null
        while (drag == null) {
            val event = awaitPointerEvent(pass)
            val change = event.follow(firstDown) ?: break
            if (change.uptimeMillis - firstDown.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) break
            if (event.classification == MotionEvent.CLASSIFICATION_DEEP_PRESS) break
            if ((change.position - firstDown.position).getDistance() > viewConfiguration.handwritingSlop) drag = change
        }
        if (drag == null) return@block
        if (!node.focused) node.requestFocus()
        node.onHandwritingSlopExceeded()
        drag.consume()
        while (true) {
            (awaitPointerEvent(PointerEventPass.Initial).follow(firstDown) ?: return@block).consume()
        }
    }

    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? =
        (block as (AwaitPointerEventScope, Continuation<Unit>) -> Any?).invoke(scope, continuation)

    private fun PointerEvent.follow(down: PointerInputChange): PointerInputChange? =
        changes.firstOrNull { !it.isConsumed && it.id == down.id && it.pressed }
}
