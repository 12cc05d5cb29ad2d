// Stands for Compose ui-geometry's Rect (androidx.compose.ui.geometry) helpers under its packed name: e is
// Rect.Zero, c the packed center, which Java cannot read by its mangled name.
package d1

import androidx.compose.ui.geometry.Rect

object c_2 {
    @JvmField
    val e: Rect = Rect.Zero

    @JvmStatic
    fun c(rect: Rect): Long = rect.center.packedValue
}
