// Stands for Compose ui's LayoutCoordinates (androidx.compose.ui.layout) member O, localPositionOf, whose
// JVM name is mangled: the packed offset of relativeToSource in source, in the caller's coordinates; d is
// localToScreen.
package t1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

object w_2 {
    @JvmStatic
    fun O(caller: LayoutCoordinates, source: LayoutCoordinates, relativeToSource: Long): Long =
        caller.localPositionOf(source, Offset(Float.fromBits((relativeToSource ushr 32).toInt()),
            Float.fromBits(relativeToSource.toInt()))).packedValue

    @JvmStatic
    fun d(coordinates: LayoutCoordinates, relativeToLocal: Long): Long = coordinates.localToScreen(
        Offset(Float.fromBits((relativeToLocal ushr 32).toInt()), Float.fromBits(relativeToLocal.toInt()))).packedValue
}
