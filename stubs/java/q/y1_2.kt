// Stands for an R8 lambda of Compose foundation's cursor handle: the drawing over the content, the handle
// image moved right by the radius, turned 45 degrees about its top left corner there and tinted by the filter.
package q

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate

class y1_2(private val radius: Float, private val image: ImageBitmap, private val filter: e1.l_2) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.translate(left = radius) { rotate(degrees = 45f, pivot = Offset.Zero) { drawImage(image = image, colorFilter = filter.filter) } }
    }
}
