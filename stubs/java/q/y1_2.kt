// Stands for an R8 lambda of Compose foundation's cursor handle: the drawing over the content, the handle
// image turned 45 degrees about the top left corner and tinted by the filter.
package q

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate

@Suppress("UNUSED_PARAMETER")
class y1_2(radius: Float, private val image: ImageBitmap, private val filter: e1.l_2) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.rotate(degrees = 45f, pivot = Offset.Zero) { drawImage(image = image, colorFilter = filter.filter) }
    }
}
