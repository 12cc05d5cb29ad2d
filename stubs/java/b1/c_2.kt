// Stands for Compose ui's CacheDrawScope (androidx.compose.ui.draw) under a packed name: size is the
// packed size of the drawing, which Java cannot read by its mangled name.
package b1

import androidx.compose.ui.draw.CacheDrawScope

object c_2 {
    @JvmStatic
    fun size(scope: CacheDrawScope): Long = scope.size.packedValue
}
