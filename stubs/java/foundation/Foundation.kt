// A text drag's listener (Compose foundation's TextDragObserver) and the text layout's rounding.
package foundation

import kotlin.math.ceil

interface DragObserver {
    fun onStart(startPoint: Long)
    fun onDrag(delta: Long)
    fun onStop()
    fun onCancel()
}

object TextLayoutMath {
    fun ceilToInt(v: Float): Int = ceil(v).toInt()
}
