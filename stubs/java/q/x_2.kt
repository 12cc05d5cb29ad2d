// An R8-merged Function0 of Compose foundation's DragGestureNode pointer input (q.g1_2). Kind 0: onDragCancel,
// which sends the node a drag cancel. Kind 1: shouldAwaitTouchSlop, true unless the node starts drags at once.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package q

import androidx.compose.foundation.gestures.DragEvent

class x_2(private val node: g1_2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 0) {
        node.channel?.trySend(DragEvent.DragCancelled)
        Unit
    } else {
        !node.startDragImmediately()
    }
}
