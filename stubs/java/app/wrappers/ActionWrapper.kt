// Stands for a packed Compose foundation lambda (kind 3, the only one the code builds): detectDragGestures'
// onDragStart adapter, which hands the position of the change that passed the touch slop on.
package app.wrappers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

@Suppress("UNUSED_PARAMETER")
class ActionWrapper(kind: Int, private val action: (Offset) -> Unit) : (PointerInputChange, PointerInputChange, Offset) -> Unit {
    override fun invoke(down: PointerInputChange, slopTriggerChange: PointerInputChange, overSlop: Offset) = action(slopTriggerChange.position)
}
