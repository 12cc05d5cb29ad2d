// Text selection handles and mouse selection for ui/util/ComposeUtilsKt.kt's copies of Compose foundation's
// selection code: the handle popup's position provider, contents and restart blocks, and the text field's
// selection state that a mouse selection drives.
package selection

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt
import pointer.PointerChange
import text.SelectionRange

/** Where a selection handle points, as a packed Offset in the anchor's coordinates (Offset.Unspecified when hidden). */
fun interface SelectionHandleState {
    fun provide(): Long
}

/** The handle's size in dp (Compose foundation's HandleWidth and HandleHeight). */
object HandleDimensions {
    private fun dp(name: String): Float = Class.forName("androidx.compose.foundation.text.selection.SelectionHandlesKt")
        .getDeclaredField(name).also { it.isAccessible = true }.getFloat(null)

    val width: Float = dp("HandleWidth")
    val height: Float = dp("HandleHeight")
}

/** Places the handle popup so that its alignment point lies on the handle's position inside the anchor. */
class LayerHolder(private val alignment: Alignment, private val handle: SelectionHandleState) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val position = Offset(handle.provide())
        val at = if (position.isSpecified) IntOffset(position.x.roundToInt(), position.y.roundToInt()) else IntOffset.Zero
        val aligned = alignment.align(IntSize.Zero, IntSize(popupContentSize.width, 0), layoutDirection)
        return IntOffset(anchorBounds.left + at.x - aligned.x, anchorBounds.top + at.y - aligned.y)
    }
}

/** What the semantics of a selection handle say: which handle, where it points and whether it draws pointing left. */
data class SelectionHandleInfo(val isStartHandle: Boolean, val position: Long, val pointsLeft: Boolean)

val SelectionHandleInfoKey = SemanticsPropertyKey<SelectionHandleInfo>("SelectionHandleInfo")

/** The handle's semantics. */
class SwitchLambdaHolder(private val handle: SelectionHandleState, private val isStartHandle: Boolean, private val pointsLeft: Boolean) :
        (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[SelectionHandleInfoKey] = SelectionHandleInfo(isStartHandle, handle.provide(), pointsLeft)
    }
}

/** The popup's content: the handle drawn in a box of the handle's size, visible while its position is known. */
class SwitchContent(
    private val viewConfiguration: ViewConfiguration,
    private val offset: Long,
    private val pointsLeft: Boolean,
    private val modifier: Modifier,
    private val handle: SelectionHandleState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ui.util.selectionHandleIcon(modifier, { Offset(handle.provide()).isSpecified }, pointsLeft, composer, 0)
    }
}

/** selectionHandle's restart block. */
class SwitchRestartLambda(
    private val handle: SelectionHandleState,
    private val isStartHandle: Boolean,
    private val direction: ResolvedTextDirection,
    private val handlesCrossed: Boolean,
    private val offset: Long,
    private val lineHeight: Float,
    private val modifier: Modifier,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        ui.util.selectionHandle(handle, isStartHandle, direction, handlesCrossed, offset, lineHeight, modifier, composer, flags or 1)
}

/** selectionHandleIcon's restart block. */
class BoxRestartLambda(
    private val modifier: Modifier,
    private val visible: () -> Any?,
    private val pointsLeft: Boolean,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = ui.util.selectionHandleIcon(modifier, visible, pointsLeft, composer, flags or 1)
}

/**
 * The handle's drawing: a square with a quarter-round corner (createHandleImage's image of half the width as
 * radius) tinted in the handle colour, mirrored when the handle points left, drawn while visible says so.
 */
class HandleDrawLambda(kind: Int, private val visible: () -> Any?, private val pointsLeft: Boolean) :
        (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier = modifier.drawWithCache {
        val image = ui.util.createHandleImage(this, size.width / 2f)
        val filter = ColorFilter.tint(handleColor, BlendMode.SrcIn)
        onDrawWithContent {
            drawContent()
            if (visible() == true) {
                if (pointsLeft) {
                    scale(-1f, 1f) { drawImage(image, colorFilter = filter) }
                } else {
                    drawImage(image, colorFilter = filter)
                }
            }
        }
    }

    /**
     * A fixed colour, the default handle colour of Compose's text selection colours. Compose
     * foundation's handle takes the handleColor of LocalTextSelectionColors instead, so selection
     * colours provided there do not reach this handle.
     */
    private val handleColor = androidx.compose.ui.graphics.Color(0xFF4286F4)
}

/** The layout node's measure policy: children at the top left, the node as large as the largest child. */
object ComposeNodeSlots {
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) { placeables.forEach { it.place(0, 0) } }
    }
}

/** Selection granularity of a mouse selection: one, two or three clicks. */
enum class SelectionAdjustment {
    character, word, paragraph
}

/** A text field's layout as the selection reads it. */
class LayoutHolder(var result: TextLayoutResult?) {
    fun layoutResult(): TextLayoutResult? = result
}

/** A text field's selection state: its value, layout and focus, and the drag in progress. */
class SelectionController(
    var fieldValue: TextFieldValue,
    var layoutState: LayoutHolder?,
    var focus: FocusRequester?,
    private val enabled: Boolean = true
) {
    var dragStart: Long = Offset.Zero.packedValue
    var previousRawOffset: Int = -1
    var dragging: Boolean = false
        private set

    fun isEnabled(): Boolean = enabled
    fun value(): TextFieldValue = fieldValue
    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }
}

/** A mouse selection on a text field: the selection it makes, by character, word or paragraph. */
class MouseSelection(val manager: SelectionController) {
    var dragging: Boolean = false
    var range: SelectionRange? = null
    private var anchor: Int = -1
    var finished: Boolean = false
        private set

    /**
     * Selects from the drag's first offset (kept from the start of the selection) to the text offset under
     * position, widened to whole words or paragraphs for those granularities; returns the range packed.
     */
    fun updateSelection(value: TextFieldValue, position: Long, isStart: Boolean, adjustment: SelectionAdjustment): Long {
        val layout = manager.layoutState?.layoutResult() ?: return SelectionRange.pack(value.selection)
        val offset = layout.getOffsetForPosition(Offset(position))
        if (isStart || anchor < 0) anchor = offset
        manager.previousRawOffset = offset
        val text = value.annotatedString.text
        val lo = minOf(anchor, offset)
        val hi = maxOf(anchor, offset)
        val selected = when (adjustment) {
            SelectionAdjustment.character -> TextRange(anchor, offset)
            SelectionAdjustment.word -> TextRange(layout.getWordBoundary(lo).start, layout.getWordBoundary(hi).end)
            SelectionAdjustment.paragraph -> TextRange(
                text.lastIndexOf('\n', (lo - 1).coerceAtLeast(0)).let { if (it < 0 || lo == 0) 0 else it + 1 },
                text.indexOf('\n', hi).let { if (it < 0) text.length else it }
            )
        }
        manager.fieldValue = value.copy(selection = selected)
        return SelectionRange.pack(selected)
    }

    fun finish() {
        manager.setDragging(false)
        finished = true
    }
}

/** A drag step of a text drag: the pointer's movement since the last event, as a packed Offset. */
class DragLambda(private val listener: foundation.DragObserver, kind: Int) : (PointerChange) -> Unit {
    override fun invoke(change: PointerChange) {
        listener.onDrag(change.change.position.minus(change.change.previousPosition).packedValue)
        change.consume()
    }
}
