@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
// Compose UI's pointer input (AwaitPointerEventScope, PointerEvent, PointerInputChange) under the names
// ui/util/ComposeUtilsKt.kt uses, with types and positions as the plain numbers the file compares.
package pointer

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.platform.ViewConfiguration

typealias PointerPass = PointerEventPass

/** One pointer's change: type 1 touch, 2 mouse, 3 stylus, 4 eraser, 0 unknown; position as a packed Offset. */
class PointerChange(val change: PointerInputChange) {
    val type: Int
        get() = when (change.type) {
            PointerType.Touch -> 1
            PointerType.Mouse -> 2
            PointerType.Stylus -> 3
            PointerType.Eraser -> 4
            else -> 0
        }
    val uptimeMillis: Long get() = change.uptimeMillis
    val position: Long get() = change.position.packedValue
    val id: Long get() = change.id.value
    fun consume() = change.consume()
}

/** A PointerEvent, its changes wrapped. */
class PointerEvent(val event: androidx.compose.ui.input.pointer.PointerEvent) {
    /**
     * Each read maps anew, so two reads give distinct lists of distinct wrappers that are not
     * equal, while Compose's PointerEvent.changes gives its one stored list every time.
     */
    val changes: List<PointerChange> get() = event.changes.map { PointerChange(it) }
}

/** An AwaitPointerEventScope, its events wrapped. */
class PointerScope(val scope: AwaitPointerEventScope) {
    val node: PointerScope get() = this
    val currentEvent: PointerEvent get() = PointerEvent(scope.currentEvent)
    suspend fun awaitEvent(pass: PointerEventPass): PointerEvent = PointerEvent(scope.awaitPointerEvent(pass))
    fun viewConfig(): ViewConfiguration = scope.viewConfiguration
}

object PointerChanges {
    /** The pointer is up. */
    fun isReleased(t: PointerChange): Boolean = !t.change.pressed
    /** The pointer went up in this event. */
    fun justReleased(t: PointerChange): Boolean = t.change.changedToUp()
}
