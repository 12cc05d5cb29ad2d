// Stands for Compose ui-geometry's RectKt (androidx.compose.ui.geometry) under its packed name: a is
// Rect(offset, size), from their packed values (the real function's JVM name is mangled).
package a

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

object a_2 {
    @JvmStatic
    fun a(offset: Long, size: Long): Rect = Rect(
        Offset(Float.fromBits((offset ushr 32).toInt()), Float.fromBits(offset.toInt())),
        Size(Float.fromBits((size ushr 32).toInt()), Float.fromBits(size.toInt())))
}
