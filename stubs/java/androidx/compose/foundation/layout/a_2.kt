// Modifier.size(width, height) of Compose foundation-layout under the packed name ui/util/ComposeUtilsKt.kt uses.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object a_2 {
    /** The modifier sized to width x height dp. */
    @JvmStatic
    fun j(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))
}
