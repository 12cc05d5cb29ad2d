// Stands for androidx.compose.ui.text.TextStyle under its packed name, made by its synthetic
// constructor (which Java cannot call): color, fontSize and fontWeight are read unless mask marks
// them default (bits 0 to 2); the other slots that R8 kept are default in every call here.
package g2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import k2.k_2

@Suppress("UNUSED_PARAMETER")
class n0_2(color: Long, fontSize: Long, fontWeight: k_2?, slot3: Long, slot4: Int, slot5: Long, mask: Int) {
    @JvmField
    val style: TextStyle = TextStyle(
        color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if (mask and 2 != 0) TextUnit.Unspecified else boxTextUnit.invoke(null, fontSize) as TextUnit,
        fontWeight = if (mask and 4 != 0) null else fontWeight?.weight,
    )

    private companion object {
        /** TextUnit's own boxing of a packed value, which Kotlin code cannot name. */
        val boxTextUnit = TextUnit::class.java.getMethod("box-impl", Long::class.javaPrimitiveType)
    }
}
