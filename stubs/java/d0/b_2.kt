// An R8-merged suspend block of Compose foundation over an AwaitPointerEventScope. Kind 0: one right-click
// gesture (onRightClickDown): waits for a down with the secondary button, consumes it, hands its position to
// the target (a Function1 of the boxed Offset) and consumes the up. Kind 1: updateSelectionTouchMode, telling
// the target after each event whether the pointer was not a precise one (touch). Kind 2: the overscroll
// effect's pointer tracking (o.f), following the first pressed pointer until all are up.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package d0

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.text.selection.isPrecisePointer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed
import kotlin.coroutines.Continuation

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class b_2(private val target: Any?, completion: Continuation<*>?, private val kind: Int) :
    (AwaitPointerEventScope, Continuation<Unit>) -> Any? {
    // The scope restricts suspension to its own members, so the block is a suspend lambda on it.
    private val block: suspend AwaitPointerEventScope.() -> Unit = {
        when (kind) {
            0 -> {
                val down = awaitFirstRightClickDown()
                down.consume()
                (target as (Offset) -> Any?).invoke(down.position)
                waitForUpOrCancellation()?.consume()
            }
            1 -> while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                (target as (Any?) -> Any?).invoke(!event.isPrecisePointer)
            }
            else -> {
                val effect = target as o.f
                val down = awaitFirstDown(requireUnconsumed = false)
                effect.pointerId = down.id.value
                effect.pointerPosition = down.position.packedValue
                do {
                    val pressed = awaitPointerEvent().changes.filter { it.pressed }
                    val followed = pressed.firstOrNull { it.id.value == effect.pointerId } ?: pressed.firstOrNull()
                    if (followed != null) {
                        effect.pointerId = followed.id.value
                        effect.pointerPosition = followed.position.packedValue
                    }
                } while (pressed.isNotEmpty())
                effect.pointerId = -1L
            }
        }
    }

    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? =
        (block as (AwaitPointerEventScope, Continuation<Unit>) -> Any?).invoke(scope, continuation)

    private suspend fun AwaitPointerEventScope.awaitFirstRightClickDown(): PointerInputChange {
        while (true) {
            val event = awaitPointerEvent()
            if (event.buttons.isSecondaryPressed && event.changes.all { it.changedToDown() }) return event.changes[0]
        }
    }
}
