// Stands for Compose foundation's TextSelectionColors (androidx.compose.foundation.text.selection) under its
// packed name: handleColor, a value class that Java cannot read.
package k0

import androidx.compose.foundation.text.selection.TextSelectionColors

object k1_2 {
    @JvmStatic
    fun handleColor(colors: Any): Long = (colors as TextSelectionColors).handleColor.value.toLong()
}
