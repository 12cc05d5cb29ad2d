// Stands for the packed Color helpers of Compose ui-graphics (androidx.compose.ui.graphics.Color), whose
// value-class members Java cannot call by their mangled names.
package e1

import androidx.compose.ui.graphics.Color

object ColorUtil {
    /** Color.Unspecified as its packed long. */
    @JvmField
    val DEFAULT_COLOR: Long = Color.Unspecified.value.toLong()

    @JvmStatic
    fun alphaOf(color: Long): Float = Color(color.toULong()).alpha

    @JvmStatic
    fun sameColor(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    /** The Color object of a packed color. */
    @JvmStatic
    fun box(color: Long): Any = Color(color.toULong())

    @JvmStatic
    fun describe(color: Long): String = Color(color.toULong()).toString()
}
