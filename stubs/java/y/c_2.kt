// Stands for the packed RoundedCornerShapeKt of Compose foundation, whose Dp members Java cannot
// call by their mangled names.
package y

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object c_2 {
    /** RoundedCornerShape(size) in dp. */
    @JvmStatic
    fun a(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

    /** RoundedCornerShape with the top corners rounded, in dp. */
    @JvmStatic
    fun b(topStart: Float, topEnd: Float): RoundedCornerShape = RoundedCornerShape(topStart = topStart.dp, topEnd = topEnd.dp)
}
