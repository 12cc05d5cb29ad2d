// Stands for the packed size and padding modifiers of Compose foundation-layout (SizeKt, PaddingKt),
// whose Dp members Java cannot call by their mangled names. Sizes are in dp; a set bit of mask
// leaves that value at its default. Also used by ui/util/ComposeUtilsKt.kt (j).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import x0.p_2

object a_2 {
    /** fillMaxWidth. */
    @JvmField
    val a: p_2 = p_2(Modifier.fillMaxWidth())

    /** height. */
    @JvmStatic
    fun a(modifier: Modifier, height: Float): p_2 = p_2(p_2.real(modifier).height(height.dp))

    /** heightIn(min, max), NaN being unspecified. */
    @JvmStatic
    fun b(modifier: Modifier, min: Float, max: Float): p_2 = p_2(p_2.real(modifier).heightIn(min.dp, max.dp))

    /** heightIn(min, max). */
    @JvmStatic
    fun c(modifier: Modifier, min: Float, max: Float, mask: Int): p_2 = p_2(
        p_2.real(modifier).heightIn(
            if (mask and 1 != 0) Dp.Unspecified else min.dp,
            if (mask and 2 != 0) Dp.Unspecified else max.dp,
        ),
    )

    /** padding(all). */
    @JvmStatic
    fun d(modifier: Modifier, all: Float): p_2 = p_2(p_2.real(modifier).padding(all.dp))

    /** padding(horizontal, vertical). */
    @JvmStatic
    fun e(modifier: Modifier, horizontal: Float, vertical: Float): p_2 =
        p_2(p_2.real(modifier).padding(horizontal.dp, vertical.dp))

    /** padding(horizontal, vertical), a default being 0. */
    @JvmStatic
    fun f(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): p_2 = e(
        modifier,
        if (mask and 1 != 0) 0f else horizontal,
        if (mask and 2 != 0) 0f else vertical,
    )

    /** padding(top, bottom), a default being 0 (bit 1 top, bit 3 bottom). */
    @JvmStatic
    fun g(modifier: Modifier, top: Float, bottom: Float, mask: Int): p_2 = p_2(
        p_2.real(modifier).padding(
            top = if (mask and 2 != 0) 0.dp else top.dp,
            bottom = if (mask and 8 != 0) 0.dp else bottom.dp,
        ),
    )

    /** size(size). */
    @JvmStatic
    fun i(size: Float): p_2 = p_2(Modifier.size(size.dp))

    /** size(width, height). */
    @JvmStatic
    fun j(modifier: Modifier, width: Float, height: Float): p_2 = p_2(p_2.real(modifier).size(width.dp, height.dp))

    /** width. */
    @JvmStatic
    fun m(width: Float): p_2 = p_2(Modifier.width(width.dp))

    /** requiredSizeIn; a set bit of mask (1 minWidth, 2 minHeight, 4 maxWidth, 8 maxHeight) leaves that bound unspecified. */
    @JvmStatic
    fun h(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int): p_2 = p_2(
        p_2.real(modifier).requiredSizeIn(
            if (mask and 1 != 0) Dp.Unspecified else minWidth.dp,
            if (mask and 2 != 0) Dp.Unspecified else minHeight.dp,
            if (mask and 4 != 0) Dp.Unspecified else maxWidth.dp,
            if (mask and 8 != 0) Dp.Unspecified else maxHeight.dp,
        ),
    )
}
