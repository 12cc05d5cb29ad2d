// Stands for Compose ui-graphics' BlendModeColorFilter (androidx.compose.ui.graphics) under its packed name,
// made from a blend mode and a packed color, which Java cannot pass: filter is the real color filter.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package e1

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

class l_2(mode: Int, color: Long) {
    @JvmField
    val filter: ColorFilter = ColorFilter.tint(Color(color.toULong()), BlendMode(mode))
}
