@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
// Compose foundation's drag gestures (drag, awaitLongPressOrCancellation) under the names ui/util/ComposeUtilsKt.kt uses.
package gestures

import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.PointerId
import pointer.PointerChange
import pointer.PointerScope

object GestureSupport {
    /** The share of the touch slop that a mouse gets (Compose foundation's mouseToTouchSlopRatio, private there). */
    val mouseSlopFactor: Float = Class.forName("androidx.compose.foundation.gestures.DragGestureDetectorKt")
        .getDeclaredField("mouseToTouchSlopRatio").also { it.isAccessible = true }.getFloat(null)

    /** Follows the pointer until it goes up (true) or the drag is cancelled (false). */
    suspend fun drag(scope: PointerScope, id: Long, onDrag: (PointerChange) -> Unit): Boolean =
        scope.scope.drag(PointerId(id)) { onDrag(PointerChange(it)) }

    /** The change at which the pointer has been held for the long-press time, or null when it went up or was consumed first. */
    suspend fun awaitLongPressOrCancellation(scope: PointerScope, id: Long): PointerChange? =
        scope.scope.awaitLongPressOrCancellation(PointerId(id))?.let { PointerChange(it) }
}
