// An R8-merged Function2 of Compose foundation (kind 0, the only one the code builds): onDrag of the
// DragGestureNode pointer input (q.g1_2). Where the node moved on screen since the last event, its offset moves
// by as much; the change goes to the velocity tracker at that offset and the delta to the node.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package q

import androidx.compose.foundation.ComposeFoundationFlags
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.requireLayoutCoordinates
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalFoundationApi::class)
@Suppress("UNUSED_PARAMETER")
class y_2(private val node: g1_2, private val previousPosition: Ref.LongRef, private val tracker: VelocityTracker, kind: Int) :
    (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Offset) {
        if (ComposeFoundationFlags.isAdjustPointerInputChangeOffsetForVelocityTrackerEnabled) {
            val position = node.requireLayoutCoordinates().positionOnScreen()
            if (position != Offset(previousPosition.element)) {
                node.nodeOffset += position - Offset(previousPosition.element)
            }
            previousPosition.element = position.packedValue
        }
        tracker.addPointerInputChange(change, node.nodeOffset)
        node.channel?.trySend(DragEvent.DragDelta(delta))
    }
}
