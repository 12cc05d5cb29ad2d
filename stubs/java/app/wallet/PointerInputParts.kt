// Stand for parts of Compose UI's pointer-input producer under their packed names (app/wallet/WalletRepository
// .mergeEntries): the real ones take and give value classes (PointerId, Offset, PointerType) that Java cannot
// build or read (and keep internal), so these hold them in their packed form and hand on to the real classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.input.pointer.PointerType

/** One pointer of an event: a id, b uptime, c position on screen, d position, e down, f pressure, g type, i history, j scroll, k original position. */
class v_2(event: Any) {
    private val data = event as PointerInputEventData
    @JvmField val a: Long = data.id.value
    @JvmField val b: Long = data.uptime
    @JvmField val c: Long = data.positionOnScreen.packedValue
    @JvmField val d: Long = data.position.packedValue
    @JvmField val e: Boolean = data.down
    @JvmField val f: Float = data.pressure
    @JvmField val g: Any = data.type
    @JvmField val i: List<HistoricalChange> = data.historical
    @JvmField val j: Long = data.scrollDelta.packedValue
    @JvmField val k: Long = data.originalEventPosition.packedValue
}

/** What is kept of a pointer between events: a uptime, b position on screen, c down. */
class t_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)

/** One pointer's change, handed on as the real PointerInputChange. */
class s_2(
    id: Long, uptime: Long, position: Long, down: Boolean, pressure: Float, previousUptime: Long,
    previousPosition: Long, previousDown: Boolean, type: Any, historical: List<HistoricalChange>,
    scrollDelta: Long, originalEventPosition: Long,
) {
    @JvmField val change: PointerInputChange = PointerInputChange(
        PointerId(id), uptime, Offset(position), down, pressure, previousUptime, Offset(previousPosition),
        previousDown, false, type as PointerType, historical, Offset(scrollDelta), Offset(originalEventPosition),
    )
}
