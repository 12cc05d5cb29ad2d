// Compose ui's key event type (KeyEvent_androidKt.getType, whose JVM name is mangled) as the packed code
// n1.c_2.E returns: 2 KeyDown, 1 KeyUp, 0 Unknown.
@file:JvmName("KeyEventTypes")

package n1

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun type(event: android.view.KeyEvent): Int = when (KeyEvent(event).type) {
    KeyEventType.KeyDown -> 2
    KeyEventType.KeyUp -> 1
    else -> 0
}
