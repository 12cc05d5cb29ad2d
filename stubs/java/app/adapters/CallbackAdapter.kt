// Stands for a packed Compose foundation lambda (kind 20, the only one the code builds): detectDragGestures'
// onDragEnd adapter, which drops the up change.
package app.adapters

import androidx.compose.ui.input.pointer.PointerInputChange

@Suppress("UNUSED_PARAMETER")
class CallbackAdapter(kind: Int, private val callback: () -> Unit) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) = callback()
}
