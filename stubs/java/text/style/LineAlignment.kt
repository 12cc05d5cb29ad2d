// Stands for Compose ui-text's LineHeightStyle.Alignment (androidx.compose.ui.text.style), a value class
// whose constants and toString Java cannot call by their mangled names.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package text.style

import androidx.compose.ui.text.style.LineHeightStyle

object LineAlignment {
    /** The top ratio of LineHeightStyle.Default's alignment (Proportional). */
    @JvmField
    val DEFAULT: Float = LineHeightStyle.Default.alignment.topRatio

    @JvmStatic
    fun describe(alignment: Float): String = LineHeightStyle.Alignment(alignment).toString()
}
