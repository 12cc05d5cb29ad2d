// Stands for the packed Color of Compose ui-graphics: a is Color.copy(alpha), which Java cannot
// call by its mangled name.
package e1

import androidx.compose.ui.graphics.Color

object q_2 {
    /** The packed color with its alpha replaced. */
    @JvmStatic
    fun a(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
