// Stands for the packed RoundedCornerShapeKt of Compose foundation, whose Dp members Java cannot
// call by their mangled names.
@file:JvmName("c_2")

package y

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape(size) in dp. */
fun a(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

/** RoundedCornerShape with the top corners rounded, in dp. */
fun b(topStart: Float, topEnd: Float): RoundedCornerShape = RoundedCornerShape(topStart = topStart.dp, topEnd = topEnd.dp)
