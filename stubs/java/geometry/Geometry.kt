// Offset arithmetic for ui/util/ComposeUtilsKt.kt, with offsets as packed longs.
package geometry

import androidx.compose.ui.geometry.Offset

object Distance {
    fun minus(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue
    fun length(o: Long): Float = Offset(o).getDistance()
}
