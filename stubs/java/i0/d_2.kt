// Stands for the gesture loop that Compose foundation's detectTapAndPress runs in coroutineScope
// (androidx.compose.foundation.gestures): each gesture's first down starts onPress in a child coroutine;
// an up releases the press scope and taps at its position, a cancelled gesture cancels the press scope.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package i0

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gestures.GestureScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class d_2(
    private val scope: PointerInputScope,
    private val onPress: Any,
    private val onTap: kotlin.jvm.functions.Function1<Any?, Any?>,
    private val pressScope: PressGestureScopeImpl,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(gestures: CoroutineScope) {
        val press = onPress as suspend (PressGestureScope, Offset) -> Unit
        val pressed = GestureScope.Of(pressScope)
        scope.awaitEachGesture {
            gestures.launch { pressScope.reset() }
            val down = awaitFirstDown()
            down.consume()
            // Compose's detectTapAndPress skips this launch when onPress is its NoPressGesture
            // default; this stub always launches it, passing GestureScope.Of(pressScope) rather
            // than the press scope itself.
            gestures.launch { press(pressed, down.position) }
            val up = waitForUpOrCancellation()
            if (up == null) {
                gestures.launch { pressScope.cancel() }
            } else {
                up.consume()
                gestures.launch { pressScope.release() }
                onTap.invoke(up.position)
            }
        }
    }
}
