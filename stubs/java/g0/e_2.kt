// Stands for Compose foundation's TextContextMenuDataProvider (text.contextmenu.provider) under its packed
// name: J contentBounds, O position (a packed offset; its real name is mangled), j0 data.
package g0

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

interface e_2 : TextContextMenuDataProvider {
    fun J(caller: LayoutCoordinates): Rect

    fun O(caller: LayoutCoordinates): Long

    fun j0(): TextContextMenuData

    override fun contentBounds(destinationCoordinates: LayoutCoordinates): Rect = J(destinationCoordinates)

    override fun position(destinationCoordinates: LayoutCoordinates): Offset {
        val packed = O(destinationCoordinates)
        return Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    }

    override fun data(): TextContextMenuData = j0()
}
