// Stands for Compose ui-unit's Density (androidx.compose.ui.unit) under a packed name: i0 is toDp of
// pixels, which Java cannot call by its mangled name.
package s2

import androidx.compose.ui.unit.Density

object c_2 {
    @JvmStatic
    fun i0(density: Density, px: Int): Float = with(density) { px.toDp().value }
}
