// Stands for the packed foundation modifiers of Compose (BackgroundKt, ClickableKt), whose
// value-class members Java cannot call by their mangled names.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import x0.p_2

/**
 * Any non-null role becomes Role.Button here; Compose's clickable keeps the role it is given.
 */
object a_2 {
    /** background(color, shape); the color is a packed Color. */
    @JvmStatic
    fun a(modifier: Modifier, color: Long, shape: Shape): p_2 =
        p_2(p_2.real(modifier).background(Color(color.toULong()), shape))

    /** clickable(onClickLabel, role, onClick), enabled; mask is the default mask of the call. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun b(modifier: Modifier, onClickLabel: String?, role: d2.g_2?, onClick: m5.a_2, mask: Int): p_2 =
        p_2(p_2.real(modifier).clickable(onClickLabel = onClickLabel, role = role?.let { Role.Button }) { onClick.a() })
}
