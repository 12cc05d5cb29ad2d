// Stands for a packed Compose foundation lambda (kind 11, the only one the code builds): detectDragGestures'
// shouldAwaitTouchSlop, always true.
package app.functions

@Suppress("UNUSED_PARAMETER")
class TaggedFunction(kind: Int) : () -> Boolean {
    override fun invoke() = true
}
