// Stands for Compose foundation's DragGestureNode (gestures) under its packed name. Its pointer input handler is
// ui.input.PointerHandler kind 5, whose callbacks (p2.a_2 kind 1, e0.t_2 kind 4, q.x_2, q.y_2) read and write the
// node's drag state, private in the real node, so the node is written here: the handler feeds drag events into
// a channel, and the node's listener turns them into drag interactions, drag deltas and onDragStarted/Stopped.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package q

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class g1_2(
    @JvmField val canDrag: (PointerInputChange) -> Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: MutableInteractionSource?,
    @JvmField val orientationLock: Orientation?,
) : DelegatingNode(), PointerInputModifierNode {
    @JvmField var channel: Channel<DragEvent>? = null
    @JvmField var isListeningForEvents = false
    var nodeOffset: Offset = Offset.Zero
    private var dragInteraction: DragInteraction.Start? = null
    private var pointerInputNode: SuspendingPointerInputModifierNodeImpl? = null

    abstract suspend fun drag(forEachDelta: suspend ((dragDelta: DragEvent.DragDelta) -> Unit) -> Unit)

    /** onDragStarted, with the packed start position (the real member's name is mangled). */
    abstract fun onDragStarted(startedPosition: Long)

    /** onDragStopped, with the packed velocity (the real member's name is mangled). */
    abstract fun onDragStopped(velocity: Long)

    abstract fun startDragImmediately(): Boolean

    /**
     * The body of the handler's onDragStart (p2.a_2 kind 1): a down that the node may drag opens the channel and
     * the listener (once), goes to the velocity tracker, and starts a drag where the slop was passed.
     */
    fun dragStart(tracker: VelocityTracker, down: PointerInputChange, slopTriggerChange: PointerInputChange, postSlopOffset: Long) {
        nodeOffset = Offset.Zero
        if (canDrag(down)) {
            if (!isListeningForEvents) {
                if (channel == null) channel = Channel(capacity = Channel.UNLIMITED)
                startListeningForEvents()
            }
            tracker.addPointerInputChange(down)
            channel?.trySend(DragEvent.DragStarted(slopTriggerChange.position - Offset(postSlopOffset)))
        }
    }

    private fun startListeningForEvents() {
        isListeningForEvents = true
        coroutineScope.launch {
            while (isActive) {
                var event = channel?.receive()
                if (event !is DragEvent.DragStarted) continue
                processDragStart(event)
                try {
                    drag { processDelta ->
                        while (event !is DragEvent.DragStopped && event !is DragEvent.DragCancelled) {
                            (event as? DragEvent.DragDelta)?.let { processDelta(it) }
                            event = channel?.receive()
                        }
                    }
                    if (event is DragEvent.DragStopped) processDragStop(event as DragEvent.DragStopped)
                    else if (event is DragEvent.DragCancelled) processDragCancel()
                } catch (c: CancellationException) {
                    processDragCancel()
                }
            }
        }
    }

    private suspend fun processDragStart(event: DragEvent.DragStarted) {
        dragInteraction?.let { interactionSource?.emit(DragInteraction.Cancel(it)) }
        val interaction = DragInteraction.Start()
        interactionSource?.emit(interaction)
        dragInteraction = interaction
        onDragStarted(event.startPoint.packedValue)
    }

    private suspend fun processDragStop(event: DragEvent.DragStopped) {
        dragInteraction?.let { interactionSource?.emit(DragInteraction.Stop(it)) }
        dragInteraction = null
        onDragStopped(event.velocity.packedValue)
    }

    private suspend fun processDragCancel() {
        dragInteraction?.let { interactionSource?.emit(DragInteraction.Cancel(it)) }
        dragInteraction = null
        onDragStopped(Velocity.Zero.packedValue)
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        if (enabled && pointerInputNode == null) {
            pointerInputNode = delegate(SuspendingPointerInputModifierNodeImpl(null, null, null, ui.input.PointerHandler(5, this)))
        }
        pointerInputNode?.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onCancelPointerInput() {
        pointerInputNode?.onCancelPointerInput()
    }

    override fun onDetach() {
        isListeningForEvents = false
        dragInteraction?.let { interactionSource?.tryEmit(DragInteraction.Cancel(it)) }
        dragInteraction = null
        nodeOffset = Offset.Zero
    }
}
