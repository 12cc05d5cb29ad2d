// Compose UI graphics (ImageBitmap, Canvas, Color) as ui/util/ComposeUtilsKt.kt makes them.
package graphics

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import android.graphics.Bitmap

/**
 * createBitmap gives Argb8888 for Compose's Rgb565 (2), F16 (3) and Gpu (4) configs too.
 */
object BitmapHolder {
    /** An ImageBitmap of the given size over an Android bitmap: config 1 is Alpha8, any other Argb8888. */
    fun createBitmap(width: Int, height: Int, config: Int): ImageBitmap =
        Bitmap.createBitmap(width, height, if (config == 1) Bitmap.Config.ALPHA_8 else Bitmap.Config.ARGB_8888).asImageBitmap()

    fun canvasFor(image: ImageBitmap): Canvas = Canvas(image)

    /** A colour from its 0xAARRGGBB value. */
    fun color(argb: Long): Color = Color(argb)
}

object Colors {
    val clearColor: Color = Color.Black
}
