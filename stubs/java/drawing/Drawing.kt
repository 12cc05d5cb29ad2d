@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Compose UI's CanvasDrawScope with its draw parameters open to setting, DrawScope.drawRect and Fill,
// under the names ui/util/ComposeUtilsKt.kt uses; sizes travel as packed longs.
package drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class DrawHolder {
    val scope = CanvasDrawScope()
    val drawParams = Params()

    inner class Params {
        var density: Density
            get() = scope.drawParams.density
            set(v) { scope.drawParams.density = v }
        var layoutDirection: LayoutDirection
            get() = scope.drawParams.layoutDirection
            set(v) { scope.drawParams.layoutDirection = v }
        var canvas: Canvas
            get() = scope.drawParams.canvas
            set(v) { scope.drawParams.canvas = v }
        var size: Long
            get() = scope.drawParams.size.packedValue
            set(v) { scope.drawParams.size = Size(v) }
    }

    fun size(): Long = scope.size.packedValue

    companion object {
        /** A paint of the colour in the given style (fill or stroke). */
        fun configurePaint(holder: DrawHolder, color: Color, style: DrawStyle, mask: Int): Paint = Paint().also {
            it.color = color
            it.blendMode = BlendMode.SrcOver
            if (style is Stroke) {
                it.style = PaintingStyle.Stroke
                it.strokeWidth = style.width
            } else {
                it.style = PaintingStyle.Fill
            }
        }
    }
}

/**
 * mask only picks the blend mode: the top left is always Offset.Zero, and alpha, style and colour
 * filter always keep their defaults (1, Fill, none), whereas DrawScope.drawRect uses whichever of
 * these the call passes.
 */
object DrawOps {
    /**
     * drawRect from the origin with the given packed size; mask 58 leaves the blend mode out of the defaults
     * and clears (BlendMode.Clear), any other mask draws with the default blend mode.
     */
    fun drawRect(holder: DrawHolder, color: Color, size: Long, mask: Int) =
        holder.scope.drawRect(color, Offset.Zero, Size(size), blendMode = if (mask and 64 == 0) BlendMode.Clear else BlendMode.SrcOver)
}

object FillStyle {
    val instance: DrawStyle = Fill
}
