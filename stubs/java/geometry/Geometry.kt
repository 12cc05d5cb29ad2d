// Compose UI geometry under the names ui/util/ComposeUtilsKt.kt uses; offsets travel as packed longs.
package geometry

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect

typealias MarketSupplier = RoundRect
typealias Rect = androidx.compose.ui.geometry.Rect

/** A RoundRect whose corner radii are given packed (x in the high 32 bits, y in the low ones). */
fun MarketSupplier(left: Float, top: Float, right: Float, bottom: Float, topLeft: Long, topRight: Long, bottomRight: Long, bottomLeft: Long) =
    RoundRect(left, top, right, bottom, CornerRadius(topLeft), CornerRadius(topRight), CornerRadius(bottomRight), CornerRadius(bottomLeft))

object Distance {
    fun minus(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue
    fun length(o: Long): Float = Offset(o).getDistance()
}
