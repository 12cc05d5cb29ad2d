// The packed block of Compose foundation's DragGestureNode pointer input (q.g1_2), run in a coroutineScope: the
// drag gestures with the node's orientation lock and the five callbacks; when the gestures are cancelled the
// node gets a drag cancel, and the cancellation goes on only if the scope is no longer active.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package q

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class z_2(private val scope: PointerInputScope, private val node: g1_2, private val onDragStart: Any?, private val onDragEnd: Any?,
    private val onDragCancel: Any?, private val shouldAwaitTouchSlop: Any?, private val onDrag: Any?, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launched: CoroutineScope) {
        try {
            scope.detectDragGestures(node.orientationLock,
                onDragStart as (PointerInputChange, PointerInputChange, Offset) -> Unit,
                onDragEnd as (PointerInputChange) -> Unit,
                onDragCancel as () -> Unit,
                shouldAwaitTouchSlop as () -> Boolean,
                onDrag as (PointerInputChange, Offset) -> Unit)
        } catch (cancellation: CancellationException) {
            node.channel?.trySend(DragEvent.DragCancelled)
            if (!launched.isActive) throw cancellation
        }
    }
}
