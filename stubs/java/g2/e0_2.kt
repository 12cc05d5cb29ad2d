// Stands for Compose ui-text's TextStyle and SpanStyle helpers (androidx.compose.ui.text) under a packed
// name: h is resolveDefaults; fontStyle and fontSynthesis read the value classes Java cannot unbox.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package g2

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.LayoutDirection

object e0_2 {
    /** resolveDefaults, of a TextStyle or a packed one. */
    @JvmStatic
    fun h(style: Any, direction: LayoutDirection): TextStyle =
        resolveDefaults(if (style is n0_2) style.style else style as TextStyle, direction)

    @JvmStatic
    fun fontStyle(style: SpanStyle): Int? = style.fontStyle?.value

    @JvmStatic
    fun fontSynthesis(style: SpanStyle): Int? = style.fontSynthesis?.value
}
